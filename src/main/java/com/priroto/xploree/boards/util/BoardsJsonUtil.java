/*
 * Keeps the user's boards, which are titled lists of contact, image, link and text items, as one
 * JSON string in a private SharedPreferences file, and offers add, edit, delete and query
 * operations on it through a lazily created singleton. Every method that changes data follows the
 * same cycle: parse the whole stored string into a BoardsWrapper with getAllBoardsDataWrapper,
 * change the parsed objects in memory, then serialize the whole wrapper and write it back with
 * saveBoardsWrapper. Boards are found by title and items by their type and field values. New and
 * edited entries go in at index 0, so lists stay newest first. A built-in JSON template can seed
 * the store and supplies the default board name, and a separate Gson instance reads an
 * add-board-keys file from app storage or assets.
 */
package com.priroto.xploree.boards.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.discoveryengine.transport.PropertyValueDeserializer;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.model.BoardsComponent;
import com.priroto.xploree.boards.model.BoardsWrapper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Obtain the single instance through getInstance, because the constructor is private. The instance
 * holds no board data between calls apart from the cached default board name; each operation
 * reloads the stored JSON string.
 */
public class BoardsJsonUtil {

    /**
     * Name of the private SharedPreferences file that holds the boards JSON under
     * BOARDS_JSON_CONTENT_KEY. It is public, so other code can open the same file.
     */
    public static final String BOARDS_JSON_CONTENT_PREFERENCE_FILE = "boards_json_content_file";
    /**
     * The single key under which the entire serialized BoardsWrapper is stored. Every save
     * replaces the whole value rather than merging into it.
     */
    private static final String BOARDS_JSON_CONTENT_KEY = "boards_json_content_key";

    /**
     * The same name is looked up first in the app's internal files directory and then in the
     * assets folder by getUpdatedBoardKeyItems.
     */
    private static final String ADD_BOARD_KEYS_FILE_NAME = "add_board_keys.json";

    /**
     * Default board data (json) shipped with the build
     */
    private static final String DEFAULT_BOARD_DATA = "{\"boards_components\":[{\"title\":\"Template\",\"@graph\":[{\"description\":\"Thank you for your email. I am out of the office at this time. If this is an urgent matter, please contact one of our team members. Otherwise, I will respond to your email as soon as possible after my return.\",\"name\":\"Out of office\",\"@type\":\"Text\"},{\"description\":\"Great talking to you today. Let me know if you have any questions before our call tomorrow.\",\"name\":\"Questions\",\"@type\":\"Text\"},{\"description\":\"Thanks for the confirmation. Please contact me if you have any questions on this or any other matters.\",\"name\":\"Confirmation\",\"@type\":\"Text\"},{\"description\":\"Please have a look at the enclosed attachment and let me know what you think.\",\"name\":\"Attachment\",\"@type\":\"Text\"},{\"description\":\"I was wondering whether you\u2019ve had a chance to take a look at the things I sent you yesterday. Please let me know if you need further clarification on any issues.\",\"name\":\"Feedback\",\"@type\":\"Text\"},{\"description\":\"If required, I'll be happy to set up a meeting for us to discuss an appropriate course of action for your concerns.\",\"name\":\"Meeting\",\"@type\":\"Text\"},{\"description\":\"With regard to the questions you raised during our meeting, I would like to clarify certain issues. Could you please let me know what time is convenient this week for a discussion?\",\"name\":\"Clarification\",\"@type\":\"Text\"},{\"description\":\"I hope you are well! I am following up on our last conversation. It was great to meet with your team earlier and I am looking forward to your update.\",\"name\":\"Follow\",\"@type\":\"Text\"},{\"description\":\"I\u2019m emailing you today to let you know we have launched a new product on the market. Could you let me know when the best time is to schedule a quick conversation to discuss it?\",\"name\":\"Product launch\",\"@type\":\"Text\"},{\"description\":\"Thank you so much for being one of our partners. It\u2019s because of people like you we have been able to be in business for such a long time.\",\"name\":\"Gratitude\",\"@type\":\"Text\"},{\"description\":\"Hello! How are you doing?\",\"name\":\"Hello\",\"@type\":\"Text\"},{\"description\":\"Thanks, I\u2019ll keep you posted.\",\"name\":\"Update\",\"@type\":\"Text\"},{\"description\":\"Running a few minutes late, I\u2019m on my way.\",\"name\":\"Delay\",\"@type\":\"Text\"},{\"description\":\"Please let me know if you\u2019re available for a call.\",\"name\":\"Available\",\"@type\":\"Text\"},{\"description\":\"Sorry, I\u2019m busy now. I\u2019ll call you back as soon as possible.\",\"name\":\"Unavailable\",\"@type\":\"Text\"},{\"description\":\"I\u2019m looking forward to meeting with you today.\",\"name\":\"Looking forward\",\"@type\":\"Text\"},{\"description\":\"Thank you for scheduling an appointment with our office.\",\"name\":\"Appointment\",\"@type\":\"Text\"},{\"description\":\"I am out of the office right now but will get back to you ASAP.\",\"name\":\"Not in office\",\"@type\":\"Text\"},{\"description\":\"I have received your message and will be in touch with you soon.\",\"name\":\"Get back\",\"@type\":\"Text\"},{\"description\":\"Please let me know if you have any questions.\",\"name\":\"Queries\",\"@type\":\"Text\"}]}]}";

    /**
     * Set once by getInstance and then reused for the life of the process.
     */
    private static BoardsJsonUtil instance;

    /**
     * Context from the first getInstance call. It is used for string resources and for the
     * separate boards_preference_file that stores the board-added flag.
     */
    private final Context mContext;
    /**
     * Opened once in the constructor and reused by every read and save of the boards JSON.
     */
    private final SharedPreferences boardsContentJsonPreferences;
    /**
     * Built lazily by getGson and used only to parse the add-board-keys file. Board data itself is
     * converted through JsonUtils.
     */
    private Gson gson;

    /**
     * Default board name from the build config
     */
    private String mDefaultBoardName;

    /**
     * Private so that only getInstance creates instances. It stores the context and opens the
     * boards preference file in MODE_PRIVATE.
     */
    private BoardsJsonUtil(Context context) {
        mContext = context;
        boardsContentJsonPreferences = context.getSharedPreferences(
                BOARDS_JSON_CONTENT_PREFERENCE_FILE,
                Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing has been saved yet. getAllBoardsDataWrapper treats null and an
     * empty string the same way.
     */
    private String getBoardsWrapperJson() {
        return boardsContentJsonPreferences.getString(BOARDS_JSON_CONTENT_KEY, null);
    }

    /**
     * Builds a "Contact" item from the contact's number and name, with the creation time set to
     * now. deleteContactData later matches contacts by exactly these name and telephone values.
     */
    private BoardThing getContactThing(ContactsUtil.ContactData contactData) {
        BoardThing BoardThing = new BoardThing();
        BoardThing.setType("Contact");
        BoardThing.setTelephone(contactData.getContactNum());
        BoardThing.setName(contactData.getContactName());
        BoardThing.setCreatedTimeMillis(System.currentTimeMillis());

        // The image list is attached only when a thumbnail URI exists, so a contact without a
        // photo has no image list at all.
        if (!TextUtils.isEmpty(contactData.getPhotoThumbnailUri())) {
            ImageObject imageObject = new ImageObject();
            imageObject.setContentUrl(contactData.getPhotoThumbnailUri());
            ArrayList<ImageObject> imageObjects = new ArrayList<>();
            imageObjects.add(imageObject);
            BoardThing.setImage(imageObjects);
        }

        return BoardThing;
    }

    /**
     * Builds a wrapper that holds exactly one board with the given title, whose graph holds just
     * this item. The add methods use the whole wrapper when nothing is stored, or take component 0
     * to insert into an existing list.
     */
    private BoardsWrapper getContactWrapper(BoardThing BoardThing, String boardTitle) {

        BoardsWrapper boardsWrapper = new BoardsWrapper();
        ArrayList<BoardsComponent> boardsComponents = new ArrayList<>();

        BoardsComponent boardsComponent = new BoardsComponent();

        boardsComponent.setTitle(boardTitle);
        boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
        List<BoardThing> BoardThings = new ArrayList<>();
        BoardThings.add(BoardThing);
        boardsComponent.setGraph(BoardThings);

        boardsComponents.add(boardsComponent);

        boardsWrapper.setBoardsComponents(boardsComponents);

        return boardsWrapper;
    }

    /**
     * Creates the Gson on first use and reuses it after that. Both type adapters must be
     * registered before create(), because the built Gson cannot be changed afterwards.
     */
    private Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // With this setting, only fields marked with @Expose are read or written. A field
            // without the annotation stays at its default after parsing.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.registerTypeAdapter(AddBoardKeysWrapper.class,
                    new AddBoardKeysDeserializer());
            gsonBuilder.registerTypeAdapter(PropertyValue.class, new PropertyValueDeserializer());

            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * The type comes from the caller. deleteImageData only recognises "Gallery" and "Scribble", so
     * items added with any other type are not found by it. The path is stored as the content URL
     * of a single ImageObject.
     */
    private BoardThing getImageThing(String imagePath, String type) {
        BoardThing BoardThing = new BoardThing();
        BoardThing.setType(type);
        BoardThing.setCreatedTimeMillis(System.currentTimeMillis());

        ImageObject imageObject = new ImageObject();
        imageObject.setContentUrl(imagePath);
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        imageObjects.add(imageObject);
        BoardThing.setImage(imageObjects);

        return BoardThing;
    }

    /**
     * Same shape as getContactWrapper: one board with the given title that holds just this image
     * item. The add path uses component 0 when the title is new.
     */
    private BoardsWrapper getImageWrapper(BoardThing BoardThing, String boardTitle) {

        BoardsWrapper boardsWrapper = new BoardsWrapper();
        ArrayList<BoardsComponent> boardsComponents = new ArrayList<>();

        BoardsComponent boardsComponent = new BoardsComponent();

        boardsComponent.setTitle(boardTitle);
        boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
        List<BoardThing> BoardThings = new ArrayList<>();
        BoardThings.add(BoardThing);
        boardsComponent.setGraph(BoardThings);

        boardsComponents.add(boardsComponent);

        boardsWrapper.setBoardsComponents(boardsComponents);

        return boardsWrapper;
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock after the first call,
     * and the inner test stops two threads that both saw null from each creating an instance. The
     * context is captured only on the first call; later arguments are ignored.
     */
    public static BoardsJsonUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (BoardsJsonUtil.class) {
                if (instance == null) instance = new BoardsJsonUtil(context);
            }
        }
        return instance;
    }

    /**
     * The link URL is kept as the content URL of a single ImageObject rather than in a separate
     * field. deleteLinkData and editLinkData read it from that first image.
     */
    private BoardThing getLinkThing(String linkUrl) {
        BoardThing BoardThing = new BoardThing();
        BoardThing.setType("Link");
        BoardThing.setCreatedTimeMillis(System.currentTimeMillis());

        ImageObject imageObject = new ImageObject();
        imageObject.setContentUrl(linkUrl);
        ArrayList<ImageObject> imageObjects = new ArrayList<>();
        imageObjects.add(imageObject);
        BoardThing.setImage(imageObjects);

        return BoardThing;
    }

    /**
     * Builds a wrapper with one board of the given title holding only this link item. It is used
     * when nothing is stored, when the board list is empty, or when no board has this title.
     */
    private BoardsWrapper getLinkWrapper(BoardThing BoardThing, String boardTitle) {

        BoardsWrapper boardsWrapper = new BoardsWrapper();
        ArrayList<BoardsComponent> boardsComponents = new ArrayList<>();

        BoardsComponent boardsComponent = new BoardsComponent();

        boardsComponent.setTitle(boardTitle);
        boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
        List<BoardThing> BoardThings = new ArrayList<>();
        BoardThings.add(BoardThing);
        boardsComponent.setGraph(BoardThings);

        boardsComponents.add(boardsComponent);

        boardsWrapper.setBoardsComponents(boardsComponents);

        return boardsWrapper;
    }

    /**
     * Builds a "Text" item whose name is the title and whose description is the body.
     * deleteTextData matches on both fields, and editTextData rewrites both.
     */
    private BoardThing getTextThing(String title, String text) {
        BoardThing BoardThing = new BoardThing();
        BoardThing.setType("Text");
        BoardThing.setCreatedTimeMillis(System.currentTimeMillis());
        BoardThing.setName(title);
        BoardThing.setDescription(text);

        return BoardThing;
    }

    /**
     * Builds a one-board, one-item wrapper for a text item, in the same way as the other wrapper
     * builders.
     */
    private BoardsWrapper getTextWrapper(BoardThing BoardThing, String boardTitle) {

        BoardsWrapper boardsWrapper = new BoardsWrapper();
        ArrayList<BoardsComponent> boardsComponents = new ArrayList<>();

        BoardsComponent boardsComponent = new BoardsComponent();

        boardsComponent.setTitle(boardTitle);
        boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
        List<BoardThing> BoardThings = new ArrayList<>();
        BoardThings.add(BoardThing);
        boardsComponent.setGraph(BoardThings);

        boardsComponents.add(boardsComponent);

        boardsWrapper.setBoardsComponents(boardsComponents);

        return boardsWrapper;
    }

    /**
     * call this api to init the default board name from build config
     */
    private void initDefaultBoardNameFromBuildConfig() {

        // With the current constant this check always passes. It guards against the parse being
        // run on empty data.
        String buildConfigDefaultBoardData = DEFAULT_BOARD_DATA;
        if (TextUtils.isEmpty(buildConfigDefaultBoardData)) {
            return;
        }

        try {
            BoardsWrapper boardsWrapper = JsonUtils.fromJson(buildConfigDefaultBoardData, BoardsWrapper.class);

            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
            if (boardsComponents == null || boardsComponents.isEmpty()) {
                return;
            }

            // The first component with a non-empty title becomes the default name. With the
            // shipped data that is "Template". Null components and components without a title are
            // skipped.
            for (BoardsComponent boardsComponent : boardsComponents) {
                if (boardsComponent != null && !TextUtils.isEmpty(boardsComponent.getTitle())) {
                    mDefaultBoardName = boardsComponent.getTitle();
                    break;
                }
            }
        } catch (Exception e) {
            // Parse errors are logged and swallowed. mDefaultBoardName then stays empty, and
            // getDefaultBoardName falls back to the string resource.
            Timber.e(e, "Error in getDefaultBoardTitle while getting the default board name from BuildConfig");
        }
    }

    /**
     * Serializes the whole wrapper and overwrites the stored string. It returns the commit result,
     * which is false when the preference write fails.
     */
    private boolean saveBoardsWrapper(BoardsWrapper boardsWrapper) {
        String boardsWrapperJson = JsonUtils.toJson(boardsWrapper);
        return saveBoardDataToPreference(boardsWrapperJson);
    }

    /**
     * Adds a contact to the board called boardTitle and creates that board when it is missing.
     * boardTitle must be non-null, because equals is called on it. It returns whether the write to
     * preferences succeeded.
     */
    public boolean addContactDataToWrapper(ContactsUtil.ContactData contactData,String boardTitle) {


        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        // The item is built before the stored state is inspected, so every branch below inserts
        // the same object.
        BoardThing BoardThing = getContactThing(contactData);

        // Nothing stored, or the stored JSON could not be parsed: start a fresh wrapper that holds
        // only the new board.
        if (boardsWrapper == null) {
            boardsWrapper = getContactWrapper(BoardThing, boardTitle);
        } else {
            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();

            // A wrapper with no boards is replaced by a new wrapper, so any other fields it held
            // are not carried over.
            if (boardsComponents == null || boardsComponents.isEmpty()) {
                boardsWrapper = getContactWrapper(BoardThing, boardTitle);
            } else {
                boolean isUpdated = false;
                for (BoardsComponent boardsComponent : boardsComponents) {
                    // Only the first board with an exactly equal title receives the item. The
                    // match is case-sensitive.
                    if (boardsComponent != null && boardTitle.equals(boardsComponent.getTitle())) {
                        List<BoardThing> BoardThings = boardsComponent.getGraph();
                        if (BoardThings == null) {
                            // A board created by addNewBoardEntry has no graph, so its list starts
                            // here.
                            BoardThings = new ArrayList<>();
                        }
                        // Inserting at 0 keeps the graph newest first. For example, a graph [A, B]
                        // becomes [new, A, B].
                        BoardThings.add(0, BoardThing);

                        boardsComponent.setGraph(BoardThings);

                        boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                        isUpdated = true;
                        // Stopping here means a duplicate title further down the list is left
                        // untouched.
                        break;
                    }
                }

                if (isUpdated) {
                    boardsWrapper.setBoardsComponents(boardsComponents);
                } else {
                    // No board had this title, so a new board holding just this item goes to the
                    // front of the existing boards.
                    boardsComponents.add(0, getContactWrapper(BoardThing, boardTitle).getBoardsComponents().get(0));
                    boardsWrapper.setBoardsComponents(boardsComponents);
                }
            }
        }

        // Success depends only on the preference commit. The in-memory changes above are not
        // visible anywhere else.
        return saveBoardsWrapper(boardsWrapper);
    }

    /**
     * Same flow as addContactDataToWrapper, but the item is an image whose type is supplied by the
     * caller. It returns the commit result of the save.
     */
    public boolean addImageDataToWrapper(String imagePath, String boardTitle, String imageType) {

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        BoardThing BoardThing = getImageThing(imagePath, imageType);

        if (boardsWrapper == null) {
            boardsWrapper = getImageWrapper(BoardThing, boardTitle);
        } else {
            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();

            if (boardsComponents == null || boardsComponents.isEmpty()) {
                boardsWrapper = getImageWrapper(BoardThing, boardTitle);
            } else {
                boolean isUpdated = false;
                for (BoardsComponent boardsComponent : boardsComponents) {
                    if (boardsComponent != null && boardTitle.equals(boardsComponent.getTitle())) {
                        List<BoardThing> BoardThings = boardsComponent.getGraph();
                        if (BoardThings == null) {
                            BoardThings = new ArrayList<>();
                        }
                        BoardThings.add(0, BoardThing);

                        boardsComponent.setGraph(BoardThings);

                        boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                        isUpdated = true;
                        break;
                    }
                }

                if (isUpdated) {
                    boardsWrapper.setBoardsComponents(boardsComponents);
                } else {
                    // A new board holding only this image is added ahead of the existing boards
                    // when no title matched.
                    boardsComponents.add(0, getImageWrapper(BoardThing, boardTitle).getBoardsComponents().get(0));
                    boardsWrapper.setBoardsComponents(boardsComponents);
                }
            }
        }

        return saveBoardsWrapper(boardsWrapper);
    }

    /**
     * Same add-or-create flow as the other add methods, for a link item. The save result is
     * discarded, so callers cannot tell whether the write succeeded.
     */
    public void addLinkDataToWrapper(String linkUrl, String boardTitle) {

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        BoardThing BoardThing = getLinkThing(linkUrl);

        if (boardsWrapper == null) {
            boardsWrapper = getLinkWrapper(BoardThing, boardTitle);
        } else {
            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();

            if (boardsComponents == null || boardsComponents.isEmpty()) {
                boardsWrapper = getLinkWrapper(BoardThing, boardTitle);
            } else {
                boolean isUpdated = false;
                for (BoardsComponent boardsComponent : boardsComponents) {
                    if (boardsComponent != null && boardTitle.equals(boardsComponent.getTitle())) {
                        List<BoardThing> BoardThings = boardsComponent.getGraph();
                        if (BoardThings == null) {
                            BoardThings = new ArrayList<>();
                        }
                        BoardThings.add(0, BoardThing);

                        boardsComponent.setGraph(BoardThings);

                        boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                        isUpdated = true;
                        break;
                    }
                }

                if (isUpdated) {
                    boardsWrapper.setBoardsComponents(boardsComponents);
                } else {
                    // When no board has this title, a fresh board holding the link goes to the
                    // front of the list.
                    boardsComponents.add(0, getLinkWrapper(BoardThing, boardTitle).getBoardsComponents().get(0));
                    boardsWrapper.setBoardsComponents(boardsComponents);
                }
            }
        }

        saveBoardsWrapper(boardsWrapper);
    }

    /**
     * Creates an empty board, with no graph, at the front of the list. The title is not checked
     * against existing boards, so adding "Work" twice gives two boards, and title lookups then
     * reach the newer one first.
     */
    public void addNewBoardEntry(String boardTitle) {

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        // When nothing is stored or the stored JSON cannot be parsed, a new wrapper is started.
        // Whatever unparseable string was stored is overwritten by the save below.
        if (boardsWrapper == null) {
            boardsWrapper = new BoardsWrapper();
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            boardsComponents = new ArrayList<>();
        }

        BoardsComponent boardsComponent = new BoardsComponent();
        boardsComponent.setTitle(boardTitle);
        boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
        // Inserting at 0 puts the newest board first. getAllBoardsTitles returns titles in this
        // order.
        boardsComponents.add(0, boardsComponent);

        boardsWrapper.setBoardsComponents(boardsComponents);

        saveBoardsWrapper(boardsWrapper);

        // The board-added flag lives in a separate preference file. It is set after the first
        // board is added and is not cleared again by any method shown here.
        if (!isAtleastOneBoardAdded()) {
            setBoardAddedPreference();
        }
    }

    /**
     * Same add-or-create flow as the other add methods, for a Text item with a title and a body.
     * The save result is discarded.
     */
    public void addTextDataToWrapper(String title, String text, String boardTitle) {

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        BoardThing BoardThing = getTextThing(title, text);

        if (boardsWrapper == null) {
            boardsWrapper = getTextWrapper(BoardThing, boardTitle);
        } else {
            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();

            if (boardsComponents == null || boardsComponents.isEmpty()) {
                boardsWrapper = getTextWrapper(BoardThing, boardTitle);
            } else {
                boolean isUpdated = false;
                for (BoardsComponent boardsComponent : boardsComponents) {
                    if (boardsComponent != null && boardTitle.equals(boardsComponent.getTitle())) {
                        List<BoardThing> BoardThings = boardsComponent.getGraph();
                        if (BoardThings == null) {
                            BoardThings = new ArrayList<>();
                        }
                        BoardThings.add(0, BoardThing);

                        boardsComponent.setGraph(BoardThings);

                        boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                        isUpdated = true;
                        break;
                    }
                }

                if (isUpdated) {
                    boardsWrapper.setBoardsComponents(boardsComponents);
                } else {
                    // If no board carries this title, a board holding the text item is created at
                    // the front.
                    boardsComponents.add(0, getTextWrapper(BoardThing, boardTitle).getBoardsComponents().get(0));
                    boardsWrapper.setBoardsComponents(boardsComponents);
                }
            }
        }

        saveBoardsWrapper(boardsWrapper);
    }

    /**
     * api to delete board from the json file
     */
    public void deleteBoardEntry(String boardName) {

        // An empty or null name is rejected before any storage read, which also makes boardName
        // safe to call equals on below.
        if (TextUtils.isEmpty(boardName)) {
            Timber.d("BoardName is empty!");
            return;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("No boardsWrapper present!");
            return;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("No boardsComponents present!");
            return;
        }

        // Removing from the list being iterated is followed at once by break, so the iterator
        // never advances after the change, which would otherwise throw
        // ConcurrentModificationException. Only the first board with the name is removed.
        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent != null && boardName.equals(boardsComponent.getTitle())) {
                boardsComponents.remove(boardsComponent);
                boardsWrapper.setBoardsComponents(boardsComponents);

                // Nothing is saved when no board matches, so a missing name leaves storage
                // untouched.
                saveBoardsWrapper(boardsWrapper);
                break;
            }
        }
    }

    /**
     * Removes the first Contact item in the named board whose name and telephone both equal those
     * of the given thing. It returns true only after a match and a save. boardTitle must be
     * non-null.
     */
    public boolean deleteContactData(String boardTitle, BoardThing deletableContactThing) {

        if (deletableContactThing == null) {
            Timber.d("deleteContactData, deletableContactThing is null!");
            return false;
        }

        // Name and telephone must both be present, because they are the only matching keys and
        // both are dereferenced in the comparison below.
        if (TextUtils.isEmpty(deletableContactThing.getName())) {
            Timber.d("deleteContactData, editContactName is null!");
            return false;
        }

        if (TextUtils.isEmpty(deletableContactThing.getTelephone())) {
            Timber.d("deleteContactData, editContactNumber is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("deleteContactData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("deleteContactData, No boardsComponents present!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            // Boards with other titles are skipped. Unlike the board lookups elsewhere, a matching
            // board with no match inside does not end the search; later boards with the same title
            // are checked too.
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            for (BoardThing BoardThing : BoardThings) {
                if (BoardThing == null) {
                    continue;
                }

                // The type check keeps a Text or Link item that happens to share a name and
                // telephone value from being removed.
                if ("Contact".equals(BoardThing.getType())
                        && deletableContactThing.getName().equals(BoardThing.getName())
                        && deletableContactThing.getTelephone().equals(BoardThing.getTelephone())) {

                    // The remove happens inside the for-each loop but is followed directly by a
                    // return, so iteration never resumes on the changed list.
                    BoardThings.remove(BoardThing);

                    boardsWrapper.setBoardsComponents(boardsComponents);

                    saveBoardsWrapper(boardsWrapper);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes the first Gallery or Scribble item in the named board that has an image with the
     * same content URL as the first image of the given thing. It returns true only when an item
     * was removed and saved.
     */
    public boolean deleteImageData(String boardTitle, BoardThing deletableImageThing) {

        if (deletableImageThing == null) {
            Timber.d("deleteImageData, deletableImageThing is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("deleteImageData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("deleteImageData, No boardsComponents present!");
            return false;
        }

        // The key comes from the first image of the given thing. A thing with no images, a null
        // first image, or an empty URL cannot be matched and gives false.
        String deleteImageThingContentUrl = null;
        ArrayList<ImageObject> imageObjects = deletableImageThing.getImage();
        if (imageObjects != null && !imageObjects.isEmpty()) {
            ImageObject imageObject = imageObjects.get(0);
            if (imageObject != null) {
                deleteImageThingContentUrl = imageObject.getContentUrl();
            }
        }

        if (TextUtils.isEmpty(deleteImageThingContentUrl)) {
            Timber.d("deleteImageData, deleteImageThingContentUrl is null!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            // An index is recorded instead of removing inside the scan, so the list is changed
            // only after both loops have finished.
            int removableIndex = -1;
            for (int i = 0; i < BoardThings.size(); i++) {
                BoardThing BoardThing = BoardThings.get(i);
                // Only image-type items are compared. A Link item stores its URL the same way and
                // would otherwise match the same URL.
                if (BoardThing == null ||
                        (!"Gallery".equals(BoardThing.getType())
                                && !"Scribble".equals(BoardThing.getType()))) {
                    continue;
                }

                ArrayList<ImageObject> tempImageObjects = BoardThing.getImage();
                if (tempImageObjects != null && !tempImageObjects.isEmpty()) {
                    // Any image of a candidate item may match, not only its first one. For
                    // example, an item with URLs [a, b] is removed when the key is b.
                    for (ImageObject imageObject : tempImageObjects) {
                        if (deleteImageThingContentUrl.equals(imageObject.getContentUrl())) {
                            removableIndex = i;
                            break;
                        }
                    }

                    // Ends the outer scan at the first matching item, so at most one item is
                    // removed per call.
                    if (removableIndex >= 0) {
                        break;
                    }
                }
            }

            // If this board had no match, the loop moves on to later boards with the same title
            // before giving up.
            if (removableIndex >= 0) {
                BoardThings.remove(removableIndex);
                boardsWrapper.setBoardsComponents(boardsComponents);

                saveBoardsWrapper(boardsWrapper);
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the first Link item in the named board that has an image URL equal to the first
     * image URL of the given thing. It returns false when no key URL exists or nothing matches.
     */
    public boolean deleteLinkData(String boardTitle, BoardThing deletableLinkThing) {

        if (deletableLinkThing == null) {
            Timber.d("deleteLinkData, deletableLinkThing is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("deleteLinkData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("deleteLinkData, No boardsComponents present!");
            return false;
        }

        // Links keep their URL in the first ImageObject, as getLinkThing writes it, so that is
        // where the key is read from.
        String deleteLinkThingContentUrl = null;
        ArrayList<ImageObject> imageObjects = deletableLinkThing.getImage();
        if (imageObjects != null && !imageObjects.isEmpty()) {
            ImageObject imageObject = imageObjects.get(0);
            if (imageObject != null) {
                deleteLinkThingContentUrl = imageObject.getContentUrl();
            }
        }

        if (TextUtils.isEmpty(deleteLinkThingContentUrl)) {
            Timber.d("deleteLinkData, deleteLinkThingContentUrl is null!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            int removableIndex = -1;
            for (int i = 0; i < BoardThings.size(); i++) {
                BoardThing BoardThing = BoardThings.get(i);
                // Restricting the scan to Link items keeps images that share the same URL in
                // place.
                if (BoardThing == null || !"Link".equals(BoardThing.getType())) {
                    continue;
                }

                ArrayList<ImageObject> tempImageObjects = BoardThing.getImage();
                if (tempImageObjects != null && !tempImageObjects.isEmpty()) {
                    for (ImageObject imageObject : tempImageObjects) {
                        if (deleteLinkThingContentUrl.equals(imageObject.getContentUrl())) {
                            removableIndex = i;
                            break;
                        }
                    }

                    if (removableIndex >= 0) {
                        break;
                    }
                }
            }

            // The item is removed by its recorded index after scanning, then the whole wrapper is
            // saved.
            if (removableIndex >= 0) {
                BoardThings.remove(removableIndex);
                boardsWrapper.setBoardsComponents(boardsComponents);

                saveBoardsWrapper(boardsWrapper);
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the first Text item in the named board whose name and description equal those of the
     * given thing. The description is required; the name may be empty.
     */
    public boolean deleteTextData(String boardTitle, BoardThing deletableTextThing) {

        if (deletableTextThing == null) {
            Timber.d("deleteTextData, deletableTextThing is null!");
            return false;
        }

        // The description is the key that must exist, because it is dereferenced in the comparison
        // below.
        if (TextUtils.isEmpty(deletableTextThing.getDescription())) {
            Timber.d("deleteTextData, editDescription is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("deleteTextData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("deleteTextData, No boardsComponents present!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            for (BoardThing BoardThing : BoardThings) {
                if (BoardThing == null ||
                        !"Text".equals(BoardThing.getType())) {
                    continue;
                }

                // An empty name on the given thing matches stored items whose name is null or
                // empty. For example, a thing with name "" and description "Hi" matches a stored
                // item with a null name and description "Hi", but not one named "Greeting".
                boolean isTitleMatching;
                if (TextUtils.isEmpty(deletableTextThing.getName())) {
                    isTitleMatching = TextUtils.isEmpty(BoardThing.getName());
                } else {
                    isTitleMatching = deletableTextThing.getName().equals(BoardThing.getName());
                }

                // Both title and description must match. Two Text items with the same body but
                // different titles are told apart here.
                if (isTitleMatching && deletableTextThing.getDescription().equals(BoardThing.getDescription())) {

                    // The remove inside the for-each loop is safe only because the return comes
                    // straight after it.
                    BoardThings.remove(BoardThing);

                    boardsWrapper.setBoardsComponents(boardsComponents);

                    saveBoardsWrapper(boardsWrapper);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * method to edit the board name
     */
    public void editBoardName(String oldName, String newName) {

        // A null or empty old name is rejected before storage is read. newName is not checked and
        // is stored as given.
        if (TextUtils.isEmpty(oldName)) {
            Timber.d("editBoardName, BoardName is empty!");
            return;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("editBoardName, No boardsWrapper present!");
            return;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("editBoardName, No boardsComponents present!");
            return;
        }

        // The index of the first board with the old title, or -1 when none has it.
        int removableIndex = -1;

        for (int i = 0; i < boardsComponents.size(); i++) {
            BoardsComponent boardsComponent = boardsComponents.get(i);
            if (boardsComponent == null) {
                continue;
            }

            if (oldName.equals(boardsComponent.getTitle())) {
                removableIndex = i;
                break;
            }
        }

        if (removableIndex >= 0) {
            BoardsComponent boardsComponent = boardsComponents.get(removableIndex);

            // The board is taken out and put back at index 0, so renaming also moves it to the
            // front. For example, renaming C in [A, B, C] gives [C', A, B].
            boardsComponents.remove(removableIndex);
            // The new title is not compared with existing ones, so renaming onto an existing title
            // leaves two boards with that title.
            boardsComponent.setTitle(newName);
            boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
            boardsComponents.add(0, boardsComponent);

            boardsWrapper.setBoardsComponents(boardsComponents);

            saveBoardsWrapper(boardsWrapper);
        }
    }

    /**
     * Replaces the name and telephone of a contact in the named board and moves it to the front.
     * The given thing's own name and telephone must be non-empty, although the lookup itself uses
     * indexOf.
     */
    public boolean editContactData(String boardTitle,
                                   BoardThing editContactThing,
                                   String editContactName,
                                   String editContactNumber) {

        if (editContactThing == null) {
            Timber.d("editContactData, editContactThing is null!");
            return false;
        }

        if (TextUtils.isEmpty(editContactThing.getName())) {
            Timber.d("editContactData, editContactName is null!");
            return false;
        }

        if (TextUtils.isEmpty(editContactThing.getTelephone())) {
            Timber.d("editContactData, editContactNumber is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("editContactData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("editContactData, No boardsComponents present!");
            return false;
        }

        boolean isUpdated = false;

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            // The stored objects are parsed fresh on this call, so the lookup relies on
            // BoardThing.equals rather than on object identity.
            int removableIndex = BoardThings.indexOf(editContactThing);
            if (removableIndex >= 0) {
                BoardThing BoardThing = BoardThings.get(removableIndex);

                // The item is removed first and then reinserted at 0, so an edited contact moves
                // to the top of its board.
                BoardThings.remove(removableIndex);

                BoardThing.setName(editContactName);
                BoardThing.setTelephone(editContactNumber);
                BoardThing.setUpdatedTimeMillis(System.currentTimeMillis());

                BoardThings.add(0, BoardThing);

                boardsComponent.setGraph(BoardThings);

                boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                isUpdated = true;
                break;
            }
        }

        // Nothing is saved unless an item was found and changed. A stored state with no match is
        // left exactly as it was.
        if (isUpdated) {
            boardsWrapper.setBoardsComponents(boardsComponents);
            saveBoardsWrapper(boardsWrapper);
            return true;
        }

        return false;
    }

    /**
     * Changes a link's URL and moves the link to the front of the named board. The old URL is
     * taken from the first image of the given thing and must be non-empty. boardTitle must be
     * non-null.
     */
    public boolean editLinkData(BoardThing editLinkThing, String linkUrl, String boardTitle) {

        if (editLinkThing == null) {
            Timber.d("editLinkData, editLinkThing is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("editLinkData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("editLinkData, No boardsComponents present!");
            return false;
        }

        String editThingContentUrl = null;
        ArrayList<ImageObject> imageObjects = editLinkThing.getImage();
        if (imageObjects != null && !imageObjects.isEmpty()) {
            ImageObject imageObject = imageObjects.get(0);
            if (imageObject != null) {
                editThingContentUrl = imageObject.getContentUrl();
            }
        }

        if (TextUtils.isEmpty(editThingContentUrl)) {
            Timber.d("editLinkData, editLinkThingContentUrl is null!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            // The item is found through BoardThing.equals, and its images are then searched again
            // for the old URL.
            int removableIndex = BoardThings.indexOf(editLinkThing);
            if (removableIndex >= 0) {
                BoardThing BoardThing = BoardThings.get(removableIndex);

                // The item is removed before its URL is checked. If none of its images has the old
                // URL, it is not reinserted, nothing is saved, and the method returns false, so
                // storage keeps the item.
                BoardThings.remove(removableIndex);

                ArrayList<ImageObject> tempImageObjects = BoardThing.getImage();
                if (tempImageObjects != null && !tempImageObjects.isEmpty()) {
                    for (ImageObject imageObject : tempImageObjects) {
                        if (editThingContentUrl.equals(imageObject.getContentUrl())) {
                            // Only the image whose URL equals the old one is rewritten. The item
                            // then goes back in at index 0 and the whole wrapper is saved.
                            imageObject.setContentUrl(linkUrl);
                            BoardThing.setUpdatedTimeMillis(System.currentTimeMillis());
                            BoardThings.add(0, BoardThing);

                            boardsComponent.setGraph(BoardThings);

                            boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());

                            boardsWrapper.setBoardsComponents(boardsComponents);
                            saveBoardsWrapper(boardsWrapper);

                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Replaces the title and body of a Text item found with BoardThing.equals and moves it to the
     * front of the named board. The given thing's description must be non-empty; the new values
     * are not checked.
     */
    public boolean editTextData(BoardThing editTextThing, String textTitle, String textDescription, String boardTitle) {

        if (editTextThing == null) {
            Timber.d("editTextData, editTextThing is null!");
            return false;
        }

        if (TextUtils.isEmpty(editTextThing.getDescription())) {
            Timber.d("editTextData, editDescription is null!");
            return false;
        }

        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper == null) {
            Timber.d("editTextData, No boardsWrapper present!");
            return false;
        }

        List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
        if (boardsComponents == null) {
            Timber.d("editTextData, No boardsComponents present!");
            return false;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent == null || !boardTitle.equals(boardsComponent.getTitle())) {
                continue;
            }

            List<BoardThing> BoardThings = boardsComponent.getGraph();
            if (BoardThings == null || BoardThings.isEmpty()) {
                continue;
            }

            // Only the first board with a matching title that contains an equal item is edited;
            // the return below ends the search.
            int removableIndex = BoardThings.indexOf(editTextThing);
            if (removableIndex >= 0) {

                BoardThing BoardThing = BoardThings.get(removableIndex);

                // The remove and the reinsert at 0 make the edited text the newest entry. For
                // example, [A, B, C] with B edited becomes [B', A, C].
                BoardThings.remove(removableIndex);

                BoardThing.setName(textTitle);
                BoardThing.setDescription(textDescription);
                BoardThing.setUpdatedTimeMillis(System.currentTimeMillis());

                BoardThings.add(0, BoardThing);

                boardsComponent.setGraph(BoardThings);

                boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());

                boardsWrapper.setBoardsComponents(boardsComponents);
                saveBoardsWrapper(boardsWrapper);

                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse. Otherwise it returns
     * whatever list the wrapper holds, which may itself be null.
     */
    public List<BoardsComponent> getAllBoardsComponents() {
        BoardsWrapper boardsWrapper = getAllBoardsDataWrapper();
        if (boardsWrapper != null) {
            return boardsWrapper.getBoardsComponents();
        }

        return null;
    }

    /**
     * Reads and parses the stored string on every call, so changes to the returned objects reach
     * storage only through a later save. It gives null both when nothing is stored and when
     * parsing throws; the exception is logged, not rethrown.
     */
    public BoardsWrapper getAllBoardsDataWrapper() {

        String boardsWrapperJson = getBoardsWrapperJson();
        BoardsWrapper boardsWrapper = null;
        if (!TextUtils.isEmpty(boardsWrapperJson)) {

            try {
                boardsWrapper = JsonUtils.fromJson(boardsWrapperJson, BoardsWrapper.class);
            } catch (Exception e) {
                Timber.e(e, "Error while converting the json data to BoardsWrapper");
            }
        }
        return boardsWrapper;
    }

    /**
     * api to get the all boards titles.
     */
    public ArrayList<String> getAllBoardsTitles() {

        // Gives null rather than an empty list when there are no boards. Boards with a null or
        // empty title are left out of the result.
        List<BoardsComponent> boardsComponents = getAllBoardsComponents();
        if (boardsComponents == null || boardsComponents.isEmpty()) {
            return null;
        }

        ArrayList<String> titles = new ArrayList<>();

        for (BoardsComponent boardsComponent : boardsComponents) {
            if (boardsComponent != null && !TextUtils.isEmpty(boardsComponent.getTitle())) {
                titles.add(boardsComponent.getTitle());
            }
        }

        return titles;
    }

    /**
     * get the thing for a particular board name
     */
    public List<BoardThing> getBoardThingsList(String boardName) {

        // boardName must be non-null, because equals is called on it. The result is the graph of
        // the first board with this exact title, or null when no board matches or that board has
        // no graph.
        List<BoardsComponent> boardsComponents = getAllBoardsComponents();

        if (boardsComponents == null || boardsComponents.isEmpty()) {
            return null;
        }

        for (BoardsComponent boardsComponent : boardsComponents) {

            if (boardsComponent != null && boardName.equals(boardsComponent.getTitle())) {
                return boardsComponent.getGraph();
            }
        }

        return null;
    }

    /*
     * @return the default board name
     */
    public String getDefaultBoardName() {

        // if the default board name is already present
        if (!TextUtils.isEmpty(mDefaultBoardName)) {
            // Once the name is cached, no further parsing or resource lookup is done.
            return mDefaultBoardName;
        }

        // try to init the default board name from build config
        initDefaultBoardNameFromBuildConfig();
        if (!TextUtils.isEmpty(mDefaultBoardName)) {
            // With the shipped template this returns "Template". The resource string is reached
            // only when parsing fails or no component has a title.
            return mDefaultBoardName;
        }

        // take the default name from resources
        return mContext.getResources().getString(R.string.default_sticky_name);
    }

    /**
     * Loads the add-board-keys data, preferring the copy in the app's internal files directory and
     * falling back to the bundled asset. It parses with getGson, so the registered
     * AddBoardKeysDeserializer handles the wrapper.
     */
    public AddBoardKeysWrapper getUpdatedBoardKeyItems(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() + "/"
                + ADD_BOARD_KEYS_FILE_NAME;
        // Get data from file API
        String inputText = FSUtils.getStringBufferFromFile(filePath);
        AddBoardKeysWrapper addBoardKeysWrapper;
        // Empty text from the files directory is treated as the file being absent, and the asset
        // copy is read instead.
        if (TextUtils.isEmpty(inputText)) {
            Timber.d("%s file not present in the filepath, so getting data from assets file in getUpdatedBoardKeyItems",
                    ADD_BOARD_KEYS_FILE_NAME);
            // No data in the file path, get data from asset folder
            inputText = FSUtils.getStringBufferFromAssetsFile(context, ADD_BOARD_KEYS_FILE_NAME);
        }

        try {
            // Empty text, even after the asset fallback, gives null rather than an exception.
            addBoardKeysWrapper = TextUtils.isEmpty(inputText) ? null :
                    getGson().fromJson(inputText, AddBoardKeysWrapper.class);
        } catch (Exception e) {
            Timber.e(e, "Some thing went wrong in the addBoardKeys json file");
            // If the chosen text fails to parse, the bundled asset is parsed as a fallback. This
            // second parse sits outside the try, so its own exceptions reach the caller.
            String assetsText = FSUtils.getStringBufferFromAssetsFile(context, ADD_BOARD_KEYS_FILE_NAME);
            addBoardKeysWrapper = getGson().fromJson(assetsText, AddBoardKeysWrapper.class);
        }
        return addBoardKeysWrapper;
    }

    /**
     * Sends the item to the delete method for its type and then returns the board's list as
     * reloaded from storage, whether or not the delete succeeded. boardThing and its type must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    public List<BoardThing> handleBoardItemDelete(String boardName, BoardThing boardThing) {
        boolean result;
        switch (boardThing.getType()) {
            case "Contact":
                result = deleteContactData(boardName, boardThing);
                break;
            case "Link":
                result = deleteLinkData(boardName, boardThing);
                break;
            // Scribble and Gallery share one branch, because deleteImageData accepts both types.
            case "Scribble":
            case "Gallery":
                result = deleteImageData(boardName, boardThing);
                break;
            case "Text":
                result = deleteTextData(boardName, boardThing);
                break;
            // Unknown types delete nothing; the failure is only logged below.
            default:
                result = false;
        }

        if(!result) {
            Timber.e("Delete failed for board name %s", boardName);
        }

        // Reloading means the caller receives the stored state after the save, or null if the
        // board no longer exists.
        return getBoardThingsList(boardName);
    }

    /**
     * Reads the flag set by setBoardAddedPreference from the separate boards_preference_file. It
     * defaults to false until a board has been created with addNewBoardEntry.
     */
    public boolean isAtleastOneBoardAdded() {

        SharedPreferences boardsPreference = mContext.getSharedPreferences("boards_preference_file",
                Context.MODE_PRIVATE);

        return boardsPreference.getBoolean("is_atleast_one_board_added", false);
    }

    /**
     * True when the stored data parses and holds at least one board entry, including null or
     * untitled entries.
     */
    public boolean isBoardsExist() {

        List<BoardsComponent> boardsComponents = getAllBoardsComponents();
        if (boardsComponents != null && boardsComponents.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Null and empty names are never the default. Any other name is compared exactly with
     * getDefaultBoardName, which may parse the template or read a resource on first use.
     */
    public boolean isDefaultBoard(String boardName) {

        if (!TextUtils.isEmpty(boardName)) {
            return boardName.equals(getDefaultBoardName());
        }

        return false;
    }

    /**
     * update the new build config data
     */
    public void performDefaultBoardAction() {

        // Replaces all stored boards with the built-in template, so any existing boards are lost.
        // The template name also becomes the cached default name if none is cached yet.
        String buildConfigDefaultBoardData = DEFAULT_BOARD_DATA;
        if (TextUtils.isEmpty(buildConfigDefaultBoardData)) {
            return;
        }

        try {
            BoardsWrapper boardsWrapper = JsonUtils.fromJson(buildConfigDefaultBoardData, BoardsWrapper.class);

            List<BoardsComponent> boardsComponents = boardsWrapper.getBoardsComponents();
            if (boardsComponents != null && !boardsComponents.isEmpty()) {

                for (BoardsComponent boardsComponent : boardsComponents) {
                    if (boardsComponent != null && !TextUtils.isEmpty(boardsComponent.getTitle())) {

                        // Only the first titled component sets the default name, and only when
                        // nothing is cached, which matches the choice made by
                        // initDefaultBoardNameFromBuildConfig.
                        if(TextUtils.isEmpty(mDefaultBoardName)) {
                            mDefaultBoardName = boardsComponent.getTitle();
                        }

                        // The template has no timestamps, so they parse as 0 or less, and each one
                        // is set to the current time here. Values already above 0 are kept.
                        if (boardsComponent.getCreatedTimeMillis() <= 0) {
                            boardsComponent.setCreatedTimeMillis(System.currentTimeMillis());
                        }

                        if (boardsComponent.getUpdatedTimeMillis() <= 0) {
                            boardsComponent.setUpdatedTimeMillis(System.currentTimeMillis());
                        }

                        List<BoardThing> BoardThings = boardsComponent.getGraph();
                        if (BoardThings != null && !BoardThings.isEmpty()) {

                            // Every item in a titled board gets the same fill-in treatment for its
                            // created and updated times.
                            for (BoardThing BoardThing : BoardThings) {
                                if (BoardThing.getCreatedTimeMillis() <= 0) {
                                    BoardThing.setCreatedTimeMillis(System.currentTimeMillis());
                                }

                                if (BoardThing.getUpdatedTimeMillis() <= 0) {
                                    BoardThing.setUpdatedTimeMillis(System.currentTimeMillis());
                                }
                            }
                        }
                    }
                }
            }

            // The save runs even when the template has no components, so an empty template would
            // still overwrite the stored boards.
            saveBoardsWrapper(boardsWrapper);
        } catch (Exception e) {
            // Any parse or save error is logged and swallowed, so callers receive no sign of
            // failure.
            Timber.e(e, "Error in saveBuildConfigData while updating the default board data from BuildConfig");
        }
    }

    /**
     * commit() writes synchronously and reports success, which the add methods for contacts and
     * images pass back to their callers. The string is stored as given, with no validation.
     */
    public boolean saveBoardDataToPreference(String boardJson) {
        return boardsContentJsonPreferences.edit().putString(BOARDS_JSON_CONTENT_KEY, boardJson).commit();
    }

    public void setBoardAddedPreference() {

        SharedPreferences preferences = mContext.getSharedPreferences("boards_preference_file",
                Context.MODE_PRIVATE);
        // apply() writes in the background without a result. The flag is only ever set to true
        // here.
        preferences.edit().putBoolean("is_atleast_one_board_added", true).apply();
    }

}
