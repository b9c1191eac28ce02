/*
 * Carries three fluency scores, overall, pause and speed, that can travel in a Parcel. getOverall
 * reports a scaled overall, but the Parcel stores the raw stored value.
 */
package com.galnerex;

import android.os.Parcel;
import android.os.Parcelable;

public class XSSingFluency implements Parcelable {

	private int overall;
	private int pause;
	private int speed;

	public XSSingFluency() {
	}

	protected XSSingFluency(Parcel in) {
		overall = in.readInt();
		pause = in.readInt();
		speed = in.readInt();
	}

	public static final Creator<XSSingFluency> CREATOR = new Creator<XSSingFluency>() {
		@Override
		public XSSingFluency createFromParcel(Parcel in) {
			return new XSSingFluency(in);
		}

		@Override
		public XSSingFluency[] newArray(int size) {
			return new XSSingFluency[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getOverall() {
		// Scales by 1.5, caps at 100 and truncates toward zero. For example, 45 gives 67 (from
		// 67.5), and 70 gives 105, which is capped to 100.
		float scaledOverall = this.overall * 1.5f;
		return (int) (scaledOverall > 100 ? 100 : scaledOverall);
	}

	public void setOverall(int overall) {
		this.overall = overall;
	}

	public int getPause() {
		return pause;
	}

	public void setPause(int pause) {
		this.pause = pause;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor. The stored overall is written
		// unscaled, so a round trip does not scale it twice.
		dest.writeInt(overall);
		dest.writeInt(pause);
		dest.writeInt(speed);
	}
}
