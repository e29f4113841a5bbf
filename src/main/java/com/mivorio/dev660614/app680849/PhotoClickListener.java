/*
 * Callback taking the adapter position of the photo to open.
 */
package com.mivorio.dev660614.app680849;

public interface PhotoClickListener {
    void openPhoto(int position);
}
