package galdavio.manager;

import galdavio.meta.MetaData;

/**
 * Told when the manager moves playback to another item.
 */
public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
