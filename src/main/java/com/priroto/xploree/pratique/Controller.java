/*
 * Keeps a floating head view in the window through WindowManager and moves it with Rebound springs
 * between a docked edge spot, a partly visible minimized spot and a fully off-screen hidden spot.
 * setHead builds a TouchListener that reports drags, releases and spring updates back here.
 * onSpringUpdate pulls a released head back inside the screen margins and records where it
 * settles. When a released head comes within CLOSE_ATTRACTION_THRESHOLD of a visible dismiss
 * button, onSpringUpdate captures it, and once the y spring rests it removes the view. setHead
 * must run before hide, maximize, minimize or show, since it sets the screen size, margin,
 * animation spring and attached view.
 */
package com.priroto.xploree.pratique;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.app.SessionManager;
import com.priroto.xploree.constants.BlobConstants;
import com.priroto.xploree.pratique.ui.ArcMenu;
import com.priroto.xploree.pratique.ui.DismissButton;
import com.priroto.xploree.pratique.ui.LayoutManager;
import com.priroto.xploree.pratique.ui.TouchListener;
import com.priroto.xploree.pratique.util.SpringConfigsHolder;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfigRegistry;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

public class Controller {

	/**
	 * Static, so every Controller shares whichever values the latest setHead call computed.
	 */
	private static int MIN_VELOCITY_TO_POSITION_BACK; //in px, initialized in setHead from a dp value
	private static int MAX_VELOCITY_FOR_IDLING; //in px, initialized in setHead from a dp value
	private int CLOSE_ATTRACTION_THRESHOLD; //in px, initialized in setHead from a dp value
	private final Context context;
	private final WindowManager windowManager;
	private int maxWidth, maxHeight;
	private int width, height;
	/**
	 * Holds the head's resting or target top-left position; it stays at Integer.MIN_VALUE until
	 * setHead is given a new view, and hide, minimize and maximize overwrite it with their target
	 * x.
	 */
	private int idleStateX = Integer.MIN_VALUE, idleStateY = Integer.MIN_VALUE;
	/**
	 * Set to CAPTURED only in onSpringUpdate when a dismiss button catches the head, and reset to
	 * FREE after the head is removed.
	 */
	private State state = State.FREE;
	private HeadState headState = HeadState.HIDDEN;
	private Pratique.Callbacks listener;
	private DisplayMetrics displayMetrics;
	/**
	 * Band of 50dp at the top and bottom that the head is pushed out of when it settles.
	 */
	int verticalMargin;
	int initialX;
	int initialY;
	private boolean isDragging;

	private View view;
	private LayoutManager layoutManager;
	private TouchListener touchListener;
	private ArcMenu arcMenu;
	/**
	 * Set through setStable; handleTouchUp turns a release without movement into a click only
	 * while this is true.
	 */
	private boolean isHeadAtRest;
	Handler uiHandler = new Handler(Looper.getMainLooper());
	boolean isInitialized;
	private BlobManager.BlobType currentBlobType;
	/**
	 * Drives only horizontal moves for show, hide, minimize and maximize; a fresh spring is
	 * created on every setHead call.
	 */
	private Spring viewAnimationSpring;
	SpringListener animationListener = new SimpleSpringListener() {

		@Override
		public void onSpringUpdate(Spring pSpring) {
			super.onSpringUpdate(pSpring);
			float x = (float)pSpring.getCurrentValue();
			// The spring value becomes the head's x, while y stays at idleStateY, so these
			// animations never move the head vertically.
			layoutManager.updateParams(view, (int) x, idleStateY);
		}

	};
	public ArrayList<DismissButton> dismissButtonsList=new ArrayList<DismissButton>();
	private DismissButton capturedButton;
	
	public Controller(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
	}

	private void appearAllDismissButtons(){
		for(DismissButton button:dismissButtonsList){
			button.appear();
		}
	}
	private void createDismissButtons(BlobManager.BlobType type, ArrayList<BlobManager.DismissButtonsInfo> dismissButtonInfoArrayList, int dismissButtonDimens, int maxWidth, int maxHeight, int verticalMargin) {
		
		// When the preference is set, or the blob is SMART_CRICKET, the first REMOVE_BLOB entry is
		// dropped from the caller's list. The break right after remove stops the enhanced for loop
		// from going on over a list it just changed. currentBlobType has already been set to type
		// by setHead at this point.
		if(context.getSharedPreferences("blob_preference", 0).getBoolean("remove_button_visibility", false) || currentBlobType == BlobManager.BlobType.SMART_CRICKET){
			for(BlobManager.DismissButtonsInfo temp: dismissButtonInfoArrayList){
				if(temp.getAction() == BlobConstants.DismissButtonActions.REMOVE_BLOB){
					dismissButtonInfoArrayList.remove(temp);
					break;
				}
			}
		}
		
		int size_arrayList = dismissButtonInfoArrayList.size();
		for(int i = 0; i<size_arrayList; i++){
			 BlobManager.DismissButtonsInfo temp = dismissButtonInfoArrayList.get(i);
			 DismissButton dismiss= new DismissButton(context,type, layoutManager, verticalMargin, temp.getDrawableId(), temp.getAction());
			// Every button starts at the same spot, centred horizontally with its bottom on the
			// screen bottom; with maxWidth 1080 and dimension 120 that is x 480, y maxHeight-120.
			layoutManager.addView(dismiss, maxWidth/2-dismissButtonDimens/2, maxHeight-dismissButtonDimens, Gravity.START | Gravity.TOP,dismissButtonDimens,dismissButtonDimens);
			dismissButtonsList.add(dismiss);
		}

	}

	private void disapearAllDismissButtons(){
		for(DismissButton button:dismissButtonsList){
			button.disappear(true, true, BlobConstants.DismissButtonActions.DISMISS_BLOB);
		}
	}

	private int getIndexOfButton(DismissButton button) {
		for (int i = 0; i < dismissButtonsList.size(); i++) {
			// Returns -1 when the button is not in the list.
			if (dismissButtonsList.get(i).equals(button)) {
				return i;
			}
		}
		return -1;
	}

	private void handleClick() {
		// Posted to the main looper so it runs on the UI thread after the current touch handling.
		// The listener gets the head state before maximize turns it into MAXIMIZED.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if(listener!=null){
					listener.setHeadStateWhenClicked(headState);
				}
				maximize();
				if(arcMenu!=null){
					arcMenu.show(idleStateX, idleStateY, width);
				}
				view.performClick();
				if(listener!=null){
					listener.onClicked();
					listener.onMenuOpened();
				}
			}
		});

	}

	private void onButtonCapture() {
		for(DismissButton button:dismissButtonsList){
			button.onCapture();
			view.bringToFront();
			button.invalidate();
			view.invalidate();
		}
	}

	private void onButtonRelease() {
		for(DismissButton button:dismissButtonsList){
			button.onRelease();
		}

	}

	private void pointTo(float x, float y) {
		int count = dismissButtonsList.size();
		int i=0;
		for(DismissButton button:dismissButtonsList){
			// Each button gets the drag point along with its index in the list and the total
			// count.
			button.pointTo(x, y, i, count);
			i++;
		}

	}

	private void refreshParentHeights() {
		for(DismissButton button:dismissButtonsList){
			button.onParentHeightRefreshed();
			// After a screen size change, each button is told the parent height changed and is
			// then hidden.
			button.disappear(true, false, BlobConstants.DismissButtonActions.DISMISS_BLOB);
		}
	}

	private void updateDismissButtonSharedPreference(){
		SharedPreferences sharedPreferences = context.getSharedPreferences("blob_preference", 0);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean("remove_button_visibility", true);
		// commit writes the flag synchronously, so a createDismissButtons call that follows
		// already sees it.
		editor.commit();
	}

	public void addMenu(View view) {
		// Items can be added only after setHead, and only when setHead created an ArcMenu because
		// isConfiguratble was true.
		if (isInitialized) {
			if (arcMenu != null) {
				arcMenu.addMenuItem(view);
			}
		}
	}
	
	public void destroy() {
		// Does nothing unless the head is attached, so the cricket event and the menu teardown
		// also happen only in that case.
		if (view != null && view.getParent() != null) {
			windowManager.removeViewImmediate(view);
			
			if(currentBlobType == BlobManager.BlobType.SMART_CRICKET)
	 			BlobManager.publishCricketGAEvent(false);
			if (arcMenu != null) {
				arcMenu.destroy();
			}
		}
	}
	
	public int[] getChatHeadCoordsForButton(DismissButton button) {
		
		int[] coords = new int[2];
		int buttonIndex = getIndexOfButton(button);
		int totalButtons = dismissButtonsList.size();
		// Spreads the buttons evenly over the width the head can use. With maxWidth 1080, a 120px
		// head and 2 buttons, index 0 gives 1*960/3 = 320 and index 1 gives 640. An unknown
		// button, at index -1, gives 0.
		coords[0] = (buttonIndex + 1) * (maxWidth - view.getWidth()) / (totalButtons + 1);
		// Centres the head vertically on a button that sits verticalMargin above the bottom:
		// height 1920, button 120, margin 150 and head 160 give 1920-120-150-20 = 1630.
		coords[1] = maxHeight - button.getHeight() - verticalMargin - (view.getHeight() / 2 - button.getHeight() / 2);
		
		return coords;
	}
	public Context getContext(){
		return this.context;
	}

	public Map<DismissButton, Double> getDistanceOfButtonsFromHead(float x, float y) {
		Map<DismissButton, Double> unsortedMap=new HashMap<DismissButton, Double>();
		for(DismissButton button:dismissButtonsList){
			// Disappeared buttons get Double.MAX_VALUE, so they can never fall under the capture
			// threshold.
			if(button.isDisappeared())
				unsortedMap.put(button, Double.MAX_VALUE);
			else{
				int[] loc=new int[2];
				button.getLocationOnScreen(loc);
				// Straight-line distance from the given point to the button's on-screen centre.
				double Y = Math.hypot(x - (loc[0]+button.getWidth()/2),y-(loc[1]+button.getHeight()/2));
				unsortedMap.put(button, Y);
			}
		}
		return unsortedMap;
	}

	public HeadState getHeadState() {
		return headState;
	}

	public LayoutManager getLayoutManager() {
		return layoutManager;
	}

	/**
	 *
	 * @return the listener callback interface for this instance.
	 */
	public Pratique.Callbacks getListener() {
		return listener;
	}

	public void handleTouchOutside() {
		// The menu is hidden and reported closed only after 300 ms.
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(arcMenu!=null){
					arcMenu.hide();
				}
				if(listener!=null){
					listener.onMenuClosed();
				}
			}
		},300);

	}

	public void handleTouchUp(int scrollXVelocity, int scrollYVelocity, Spring xSpring, Spring ySpring, boolean isMoved) {
		isDragging=false;
		if (state == State.FREE) {
			// A horizontal fling slower than 50dp is replaced by a unit velocity toward the nearer
			// edge. x < maxWidth - x means the head is in the left half, so x 300 of 1080 goes
			// left.
			if (Math.abs(scrollXVelocity) < ResourceUtils.dpToPx(displayMetrics, 50)) {
				if (xSpring.getCurrentValue() < maxWidth - xSpring.getCurrentValue()) {
					scrollXVelocity = -1;
				} else {
					scrollXVelocity = 1;
				}
			}
			if (scrollXVelocity < 0) {
				// Moving left, the velocity is made at least as strong as the distance to the left
				// edge times the DRAGGING tension. With x 300 and tension t, -1 becomes -300t
				// unless the fling was already faster.
				int vel = (int) (-xSpring.getCurrentValue() * SpringConfigsHolder.DRAGGING.tension);
				if (scrollXVelocity > vel)
					scrollXVelocity = vel;
			} else if (scrollXVelocity > 0) {
				// Moving right, the velocity is raised to at least the distance to the right
				// docking spot (maxWidth - x - head width) times the tension.
				int vel = (int) ((maxWidth - xSpring.getCurrentValue() - view.getMeasuredWidth()) * SpringConfigsHolder.DRAGGING.tension);
				if (vel > scrollXVelocity)
					scrollXVelocity = vel;
			}		

		}

		// Also runs for a captured head: any x velocity between -1 and 1 becomes ±1, and 0 becomes
		// 1, so the x spring always gets a nonzero velocity.
		if (Math.abs(scrollXVelocity) <= 1) {
			scrollXVelocity = scrollXVelocity >= 0 ? 1 : -1;
		}

		// Likewise gives the y spring a nonzero velocity.
		if (scrollYVelocity == 0) {
			scrollYVelocity = 1;
		}
		xSpring.setVelocity(scrollXVelocity * 1.5);
		ySpring.setVelocity(scrollYVelocity * 1.5);
		// A release counts as a click only when the head was not moved and is marked at rest; any
		// other release marks the head MAXIMIZED.
		if(!isMoved && isHeadAtRest){
			handleClick();
		}else{
			headState = HeadState.MAXIMIZED;
		}
}

	public void hide() {
		if(isInitialized){
			if(view!=null){
				// Clamps y into the margins first, because the hide animation moves only x.
				if(idleStateY+view.getMeasuredHeight()>=maxHeight-verticalMargin){
					idleStateY = maxHeight-verticalMargin - view.getMeasuredHeight();
				}else if(idleStateY<verticalMargin){
					idleStateY = verticalMargin;
				}
				viewAnimationSpring.setCurrentValue(idleStateX);
				// Sends the head five widths past the nearer edge; with width 120, maxWidth 1080
				// and idleStateX 900 the target is 1680, and on the left side it is -600.
				float targetXPosition = idleStateX > (maxWidth / 2) ? maxWidth + 5f * view.getWidth() : -(int) (5f * view.getWidth());
				idleStateX = (int) targetXPosition;
				viewAnimationSpring.setEndValue(targetXPosition);
			}
			if (listener != null) {
				listener.onHidden();
			}
			headState = HeadState.HIDDEN;
		}
		// The menu is hidden even when setHead has not run.
		if(arcMenu!=null){
			arcMenu.hide();
		}
	}

	boolean isBeyondBottomEdge(Spring spring){
		// Like the other edge checks, this matches only while the spring is still moving outward
		// or is stopped, so a head already heading back is not retargeted.
		return  spring.getCurrentValue()+view.getMeasuredHeight()>=maxHeight-verticalMargin  &&
				spring.getVelocity() >= 0; 
	}

	boolean isBeyondLeftEdge(Spring spring){
		return spring.getCurrentValue()<0 && spring.getVelocity() < 0;
	}

	boolean isBeyondRightEdge(Spring spring){
		return spring.getCurrentValue()+view.getMeasuredWidth()>maxWidth &&
				spring.getVelocity() > 0; 
	}

	boolean isBeyondTopEdge(Spring spring){
		return spring.getCurrentValue()<(verticalMargin)&&
				spring.getVelocity()<=0; 
	}

	public void maximize() {
		if(isInitialized){
			if (state == State.FREE){
				if (view!=null) {
					// Docks at x 0 or at maxWidth - width, depending on which half idleStateX is
					// in. Only a FREE head moves, yet headState becomes MAXIMIZED in either case.
					float targetXPosition = ((idleStateX > (maxWidth / 2)) ? (float)(maxWidth - view.getWidth()) : 0);
					viewAnimationSpring.setCurrentValue(idleStateX);
					viewAnimationSpring.setEndValue(targetXPosition);
					idleStateX = (int) targetXPosition;
				}
				if (listener != null) {
					listener.onMaximized();
				}
			}

			headState = HeadState.MAXIMIZED;
		}
	}

	public void minimize() {
		if(isInitialized){
			// Only a MAXIMIZED or HIDDEN head that is free and not being dragged is minimized.
			if ((headState == HeadState.MAXIMIZED || headState == HeadState.HIDDEN) && state == State.FREE && !isDragging) {
				if (view!=null) {
					if(idleStateY+view.getMeasuredHeight()>=maxHeight-verticalMargin){
						idleStateY = maxHeight-verticalMargin - view.getMeasuredHeight();
					}else if(idleStateY<verticalMargin){
						idleStateY = verticalMargin;
					}
					viewAnimationSpring.setCurrentValue(idleStateX);
					// Leaves 35% of the head on screen on either side: with width 120 and maxWidth
					// 1080 the right target is 1038 and the left target is -78.
					float targetXPosition = idleStateX > (maxWidth / 2) ? maxWidth - (0.35f * view.getWidth()) : -(int) (0.65f * view.getWidth());
					idleStateX= (int)targetXPosition;
					viewAnimationSpring.setEndValue(targetXPosition);
				}
				if (listener != null) {
					listener.onMinimized();
				}
				headState = HeadState.MINIMIZED;
			}
			// The menu is hidden whenever setHead has run, even when the head state does not
			// change.
			if(arcMenu!=null){
				arcMenu.hide();
			}
		}
	}

	public void onCapture() {
		onButtonCapture();

	}

	public void onConfigurationChanged(Configuration newConfig) {
		if(view==null){
			return;
		}
		boolean wasOnRight = false;
		if(isInitialized){
			// The side is read against the old width before the metrics are reloaded, so the head
			// stays docked on the same side after rotation.
			wasOnRight = idleStateX>maxWidth/2;
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			maxHeight=displayMetrics.heightPixels;
			maxWidth=displayMetrics.widthPixels;
			idleStateX = wasOnRight?maxWidth-view.getWidth():0;
			// Only the bottom is clamped here; a head above the top margin is left in place.
			if(idleStateY+view.getHeight()>maxHeight-verticalMargin){
				idleStateY = maxHeight-verticalMargin - view.getMeasuredHeight();
			}
			touchListener.updateInitialStates(idleStateX, idleStateY);
			refreshParentHeights();
		}
		if(view!=null){

			if(view.getParent()!=null && !isDragging && headState!=HeadState.HIDDEN){
				// The state is set to MAXIMIZED first because minimize acts only on MAXIMIZED or
				// HIDDEN heads; a DISCOVERIES head is then put back into its minimized spot.
				setHeadState(HeadState.MAXIMIZED);
				if(currentBlobType == BlobManager.BlobType.DISCOVERIES){
					minimize();
				}
			}
		}

		setStable(true);
	}

	public void onDragStarted() {

		// Buttons are shown, and the menu is hidden and reported closed before the listener learns
		// that a drag started.
		appearAllDismissButtons();
		if(arcMenu!=null){
			arcMenu.hide();
		}
		if(listener!=null){
			listener.onMenuClosed();
			listener.onDragStarted(headState);
		}

	}

	public void onDraggedTo(float x, float y) {
		pointTo(x, y);

	}

	public void onRelease() {
		onButtonRelease();

	}

	/**
	 *  Called on every spring update. When the head is not dragged and slow enough, it records
	 *  the idle position and pulls the head back inside the screen edges. It also handles
	 *  capturing the head by a nearby dismiss button.
	 *  @param pSpring the spring that was updated
	 *  @param scrollXVelocity the horizontal velocity of the head
	 */
	public void onSpringUpdate(boolean mDragging, Spring pSpring, Spring xSpring, Spring ySpring, int scrollXVelocity) {
		// Stored for minimize and onConfigurationChanged, which leave a dragged head alone.
		this.isDragging=mDragging;
		if(listener!=null){
			listener.onSpringUpdate(mDragging);
		}
		// Edge correction runs only for a released head moving horizontally slower than 10dp;
		// below 1dp a free head also records its idle position and reports whether it settled on
		// the right half.
		if (!mDragging && Math.abs(scrollXVelocity) < MIN_VELOCITY_TO_POSITION_BACK) {
			if (Math.abs(scrollXVelocity) < MAX_VELOCITY_FOR_IDLING) {
				if(state == State.FREE){
					idleStateX = (int) xSpring.getCurrentValue();
					idleStateY = (int) ySpring.getCurrentValue();
					if(listener!=null){
						listener.onSettled(idleStateX>maxWidth/2);
					}
				}
			}
			// Each spring is checked only on its own update, so x and y are pulled back
			// independently.
			if(pSpring == xSpring){
				if(isBeyondRightEdge(xSpring)){
					int targetX = maxWidth- view.getMeasuredWidth();
					xSpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					xSpring.setEndValue(targetX);
				}else if(isBeyondLeftEdge(xSpring)){
					xSpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					xSpring.setEndValue(0);
				}
			}else if(pSpring == ySpring){
				if(isBeyondBottomEdge(ySpring)){
					int targetY = maxHeight-verticalMargin - view.getMeasuredHeight();
					ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					ySpring.setEndValue(targetY);
				}else if (isBeyondTopEdge(ySpring)) {
					// The top edge pulls the y spring back to verticalMargin.
					int targetX = verticalMargin;
					ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					ySpring.setEndValue(targetX);
				}
			}
		}

		if (!mDragging) {
			Map<DismissButton, Double> mapltemp  = getDistanceOfButtonsFromHead((float)xSpring.getCurrentValue(), (float)ySpring.getCurrentValue());

			for (Map.Entry<DismissButton, Double> entry : mapltemp.entrySet()) {
				// Capture needs both springs still on DRAGGING, and switching them right away
				// keeps the same release from capturing twice. When several buttons are in range,
				// HashMap iteration order decides which one wins.
				if ((entry.getValue() < CLOSE_ATTRACTION_THRESHOLD)&& xSpring.getSpringConfig() == SpringConfigsHolder.DRAGGING && ySpring.getSpringConfig() == SpringConfigsHolder.DRAGGING) {
					xSpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
					state = State.CAPTURED;
					setDismissButton(entry.getKey());
					break;
				}
			}

			//once captured, switch both springs to the capturing config
			if (state == State.CAPTURED && xSpring.getSpringConfig() != SpringConfigsHolder.CAPTURING) {
				// Current motion is stopped before the switch; the check on CAPTURING makes this
				// block run once per capture.
				xSpring.setAtRest();
				ySpring.setAtRest();
				xSpring.setSpringConfig(SpringConfigsHolder.CAPTURING);

				ySpring.setSpringConfig(SpringConfigsHolder.CAPTURING);
			}

			// The capture finishes only when the y spring rests: the button disappears using its
			// own action and the head is removed.
			if (state == State.CAPTURED && ySpring.isAtRest()) {
				capturedButton.disappear(false, true, capturedButton.getAction());
				// Dismissing the cricket blob disables it, and when discoveries are enabled and
				// not disabled for the session, it either publishes a maximize for discoveries at
				// once or, while the keyboard shows, switches the current type to DISCOVERIES and
				// flags it to show.
				if(currentBlobType == BlobManager.BlobType.SMART_CRICKET){
					BlobManager blobManager = BlobManager.getInstance(getContext());
					blobManager.setSmartCricketEnableState(false);
					EventPublisher.publishCricketBlobDismissedEvent();
					if(BlobManager.isDiscoveriesBlobEnabled(getContext()) && !SessionManager.getInstance(getContext()).isDiscoveryDisabled()){
						if(!blobManager.isKeyboardShowing()) {
							blobManager.setShouldShow(false);
							blobManager.publishMaximizeEventForDiscoveries(true);
						}
						else{
							blobManager.setCurrentBlobType(BlobManager.BlobType.DISCOVERIES);
							blobManager.setShouldShow(true);
						}
					}
				}
				remove();
				xSpring.setAtRest();				
				ySpring.setAtRest();

				// Both springs and the state are reset, so a later show starts from a free,
				// non-dragging head.
				xSpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);
				ySpring.setSpringConfig(SpringConfigsHolder.NOT_DRAGGING);

				
				state = State.FREE;

				// After the first capture this drops the REMOVE_BLOB button and sets the
				// preference, unless that was already done.
				updateDismissButtonsList();
			}
			// Buttons stay visible while the y spring moves and hide once it rests.
			if(!ySpring.isAtRest()){
				appearAllDismissButtons();
			}else{
				disapearAllDismissButtons();
			}
		}
	}
	public void remove(){
		// Only an attached view is removed and reported to the listener.
		if(view!=null && view.getParent()!=null){
			windowManager.removeViewImmediate(view);
			if(listener!=null){
				listener.onRemoved(view);
			}
		}
	}

	public void removeAll() {
		if (isInitialized) {
			if (arcMenu != null) {
				arcMenu.removeAll();
				// Clearing the field turns addMenu and removeMenu into no-ops until a setHead call
				// with isConfiguratble creates a new menu.
				arcMenu = null;
			}
		}
	}

	public void removeMenu(View view) {
		if (isInitialized) {
			if (arcMenu != null) {
				arcMenu.removeMenuItem(view);
			}
		}
	}

	public void setDismissButton(DismissButton button) {
		capturedButton = button;
	}

	public void setHead(View view, BlobManager.BlobType type, int x, int y, int width, int height, int headWidth,int dismissButtonDimens, ArrayList<BlobManager.DismissButtonsInfo> dismissButtonInfoArrayList, boolean isConfiguratble) {
		initialX = x;
		initialY = y;
		displayMetrics = context.getResources().getDisplayMetrics();
		maxWidth = displayMetrics.widthPixels;
		maxHeight = displayMetrics.heightPixels;
		// The three thresholds are converted from dp with the current display density.
		MIN_VELOCITY_TO_POSITION_BACK = ResourceUtils.dpToPx(displayMetrics, 10);
		MAX_VELOCITY_FOR_IDLING = ResourceUtils.dpToPx(displayMetrics, 1);
		CLOSE_ATTRACTION_THRESHOLD = ResourceUtils.dpToPx(displayMetrics, 50);
		layoutManager = new LayoutManager(windowManager);
		view.setClickable(true);
		//Constant Vertical Margin
		verticalMargin = ResourceUtils.dpToPx(displayMetrics, 50);
		Spring newSpring = SpringSystem.create().createSpring();
		viewAnimationSpring = newSpring;
		newSpring.addListener(animationListener);
		isInitialized = true;

		// Dismiss buttons and the stored head size are rebuilt only when the blob type changes, so
		// repeat calls with the same type keep them.
		if(currentBlobType != type){
			currentBlobType = type;
			this.width = width;
			this.height = height;
			
			// The copy lets attached buttons be taken out of the window while the original list is
			// iterated; buttons without a parent stay in the list, and the new ones are appended.
			ArrayList<DismissButton> tempList = new ArrayList<DismissButton>(dismissButtonsList);
			for (DismissButton dismissButton : dismissButtonsList) {
				if(dismissButton.getParent()!=null){
					windowManager.removeViewImmediate(dismissButton);
					tempList.remove(dismissButton);
				}				
			}
			dismissButtonsList = tempList;
			createDismissButtons(currentBlobType, dismissButtonInfoArrayList,dismissButtonDimens, maxWidth, maxHeight, verticalMargin);

		}
		if(isConfiguratble){
			if(arcMenu==null){
				arcMenu = new ArcMenu(context, layoutManager, maxWidth, maxHeight , headWidth);
			}
		}
		// A new view resets the idle position to x and y, detaches the old view, and gets its own
		// TouchListener seeded with that position.
		if (view != this.view) {
			idleStateX = x;
			idleStateY = y;
			
			if(this.view != null){
				remove();
			}
			this.view = view;
			SpringSystem springSystem = SpringSystem.create();
			SpringConfigRegistry.getInstance().addSpringConfig(SpringConfigsHolder.DRAGGING, "dragging mode");
			SpringConfigRegistry.getInstance().addSpringConfig(SpringConfigsHolder.NOT_DRAGGING, "not dragging mode");
			touchListener = new TouchListener(this, view, springSystem, CLOSE_ATTRACTION_THRESHOLD, idleStateX, idleStateY);
			view.setOnTouchListener(touchListener);
		}
	}

	public void setHeadState(HeadState headState) {
		this.headState = headState;
	}

	/**
	 * Set Interface Callback for Head state changes
	 * @param listener
	 */
	public void setListener(Pratique.Callbacks listener) {
		this.listener = listener;
	}

	public void setStable(boolean isHeadAtRest) {
		this.isHeadAtRest = isHeadAtRest;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void show(boolean shouldAnimate) {
		if(view.getParent() == null){
			// The head is first placed a full screen width to the left, then docked on the side of
			// initialX: with initialX 800 of 1080 its idle x becomes maxWidth - width.
			layoutManager.addHeadView(view, -maxWidth, idleStateY, Gravity.START | Gravity.TOP,width,height);
			idleStateX= initialX>maxWidth/2 ? maxWidth-width : 0;
			touchListener.updateInitialStates(idleStateX, idleStateY);
			if(shouldAnimate){
				viewAnimationSpring.setCurrentValue(-maxWidth);
				viewAnimationSpring.setEndValue(idleStateX);
			}else{
				layoutManager.updateParams(view, idleStateX, idleStateY);
			}
		}else if(headState==HeadState.MINIMIZED || headState==HeadState.HIDDEN){
			maximize();
		}else{
			// An attached, maximized head jumps to a spot with 25% of it showing (1050 or -90 for
			// width 120 on 1080) and, when animated, springs back to idleStateX.
			float screenPosition = idleStateX>maxWidth/2?maxWidth-0.25f*view.getWidth():-(int)(0.75f*view.getWidth());
			layoutManager.updateParams(view, (int)screenPosition , idleStateY);

			if(shouldAnimate){
				viewAnimationSpring.setCurrentValue(screenPosition);
				viewAnimationSpring.setEndValue(idleStateX);
			}
		}
		// Runs after all three branches, so the listener hears onMaximized even after the maximize
		// branch has already reported it.
		if (listener != null) {
			listener.onMaximized();
		}
		headState = HeadState.MAXIMIZED;

	}

	public void updateDismissButtonsList() {
		
		// Acts only until the preference is set, and removes at most the first REMOVE_BLOB button
		// before storing the flag that later createDismissButtons calls check.
		if(!context.getSharedPreferences("blob_preference", 0).getBoolean("remove_button_visibility", false)){
		int count=dismissButtonsList.size();
		for(int i=0;i<count;i++){
			DismissButton button=dismissButtonsList.get(i);
			if(button.getAction() == BlobConstants.DismissButtonActions.REMOVE_BLOB){
				button.disappear(true, true, BlobConstants.DismissButtonActions.DISMISS_BLOB);
				dismissButtonsList.remove(i);
				updateDismissButtonSharedPreference();
				break;
			}
		}
	}
	}
	
	/**
	 * Description - The display state of the chathead
	 **/
	public static enum HeadState {
		/**
		 * MINIMIZED keeps 35% of the head on screen, while HIDDEN moves it five widths past the
		 * edge.
		 */
		MAXIMIZED, MINIMIZED, HIDDEN
	}

	/**
	 * Description - Whether the head moves freely or is captured by a dismiss button.
	 **/
	public static enum State {
		FREE, CAPTURED
	}

}
