package com.ku6.kankan.event;

/**
 * Whether the add-alarm page can be saved now.
 */
public class EventSubmit {
    private boolean canSubmit;

    public EventSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    public boolean isCanSubmit() {
        return canSubmit;
    }
}
