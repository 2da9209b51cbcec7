// Stand-in for Music Box's URLDiscItem: a disc whose tag holds the URL of its song.
package com.fendavik.musicbox.common.content.items;

import net.minecraft.world.item.Item;

public class URLDiscItem extends Item {
    public static final String URL_TAG_KEY = "music_url";

    public URLDiscItem(Properties properties) {
        super(properties);
    }
}
