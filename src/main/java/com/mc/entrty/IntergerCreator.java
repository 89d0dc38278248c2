/*
 * Rebuilds Interger objects and arrays from Parcels, serving as the CREATOR field of Interger.
 */
package com.mc.entrty;

import android.os.Parcel;
import android.os.Parcelable;

class IntergerCreator implements Parcelable.Creator<Interger>{
	@Override
	public Interger createFromParcel(Parcel source) {
		return new Interger(source);
	}

	@Override
	public Interger[] newArray(int size) {
		return new Interger[size];
	}
}
