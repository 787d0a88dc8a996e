package com.albelio.of.bts.InterfaceUtil;

/**
 * Tells the favourite list to reload after a favourite was added.
 */
public interface FavouriteCallback {
    void updateFavourite();
}
