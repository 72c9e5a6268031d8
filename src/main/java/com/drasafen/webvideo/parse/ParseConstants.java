package com.drasafen.webvideo.parse;

/**
 * Declared but holds no members.
 */
public class ParseConstants {
}
