/*
 * Implemented by the screen that owns a list. The list's adapter calls onclicks after finishing an
 * action on a row, and calls onGetList with a client list.
 */
package com.dranezo.phlebio.adapter;

import com.dranezo.phlebio.model.Clients;

import java.util.ArrayList;

/**
 * Row callbacks from the client and patient lists: an action finished, or a row was (un)selected.
 */
public interface OnClecks {
    void onclicks(String name, int position, int count);

    void onGetList(boolean type, int position, ArrayList<Clients> clients);
}
