// Stand-in for play-services' App Indexing Action: type, object and status.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";
    String type;
    Thing object;
    String status;

    public static class Builder {
        private final Action mAction = new Action();

        public Builder(String type) {
            mAction.type = type;
        }

        public Builder setObject(Thing object) {
            mAction.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            mAction.status = status;
            return this;
        }

        /**
         * Returns the builder's own Action, which later setters still change, unlike Play
         * Services.
         */
        public Action build() {
            return mAction;
        }
    }
}
