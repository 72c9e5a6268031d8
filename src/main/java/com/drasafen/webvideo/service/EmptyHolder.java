/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drasafen.webvideo.service;

class EmptyHolder {
}
