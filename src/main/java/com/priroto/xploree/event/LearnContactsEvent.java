package com.priroto.xploree.event;

/**
 * Dummy event has two properties shouldLearn  and shouldUnLearn . When shouldLearn is true then only contacts will be learnt
 * when shouldUnlearn is true then only contacts will be unlern
 */
public class LearnContactsEvent {
    /**
     * Set only one of these flags at a time to learn or unlearn contacts.
     */
    public boolean shouldLearn;
    public boolean shouldUnlearn;
}
