/*
 * Checks that a PhotoModel parsed by Gson from server JSON comes back field for field after
 * writeToParcel and CREATOR, as it does when a photo is passed between screens.
 */
package com.mm.michat.personal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoModelTest {

    @Test
    public void serverPhotoSurvivesTheParcelBetweenScreens() {
        PhotoModel photo = new Gson().fromJson(
                "{\"id\":\"7\",\"islock\":\"1\",\"url\":\"http://127.0.0.1/p/7.png\",\"iscover\":\"0\",\"unlocktick\":\"20\"}",
                PhotoModel.class);
        Parcel parcel = Parcel.obtain();
        photo.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the first byte written.
        parcel.setDataPosition(0);
        PhotoModel back = PhotoModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("7", back.id);
        assertEquals("1", back.islock);
        assertEquals("http://127.0.0.1/p/7.png", back.url);
        assertEquals("0", back.iscover);
        assertEquals("20", back.unlocktick);
        // reason is absent from the JSON, so it must still be null after the parcel round trip.
        assertNull(back.reason);
    }
}
