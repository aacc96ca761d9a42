/*
 * A mutable holder whose code starts at 0, which matches none of the STATE_ codes.
 */
package com.selvitro.quickmp3audiorecorderprohd2.mp3Player;

/** MyService's player state: one of PlayerMessageHandler's STATE_ codes. */
public final class PlayerState {
    public int code;
}
