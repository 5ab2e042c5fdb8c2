package galdavio.meta;

import android.view.View;

/**
 * The list position and the view of the item that is playing.
 */
public class CurrentItemMetaData implements MetaData {

    public final int positionOnList;
    public final View currentItemView;

    public CurrentItemMetaData(int positionOnList, View currentItemView) {
        this.positionOnList = positionOnList;
        this.currentItemView = currentItemView;
    }

    @Override
    public String toString() {
        return "CurrentItemMetaData{positionOnList=" + positionOnList + ", currentItemView=" + currentItemView + "}";
    }
}
