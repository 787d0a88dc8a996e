package com.albelio.of.bts.InterfaceUtil;

/**
 * Tells the favourite list to reload after a favourite was deleted.
 */
public interface FavouriteCallback {
    void updateFavourite();
}
