/*
 * Immutable serializable pair of a position and a count, both fixed once by the constructor and
 * exposed only through getters.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;

public class EventMessage implements Serializable{

    private final int position;
    private final int count;

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
    public EventMessage(int position,int count) {
        this.position = position;
        this.count = count;
    }
}
