/*
 * Reacts to content change notifications by recomputing the media stream volume as a fraction from
 * 0 to 1. When that fraction differs from the last one, onChange stores it and calls
 * dispatchVolume, which pushes it to every slot in the ad registry. The last value lives in the
 * volume field, which starts at 0. A change that leaves the volume at zero therefore dispatches
 * nothing.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.audio.VolumeSettings;
import app.measurement.AdSlot;
import app.session.AdRegistry;
import app.session.VolumeState;

public final class VolumeObserver extends ContentObserver {

	public final Context context;
	public final AudioManager audioManager;
	public final VolumeSettings settings;
	public float volume;
	public final VolumeCallback callback;

	public VolumeObserver(Handler handler, Context context, VolumeSettings settings, VolumeCallback callback) {
		super(handler);
		this.context = context;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.settings = settings;
		this.callback = callback;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		float volume = currentVolumeFraction();
		// Repeated notifications with an unchanged level stop here, so slots only hear about real
		// changes.
		if (volume != this.volume) {
			this.volume = volume;
			dispatchVolume();
		}
	}

	// Stores the new volume on the callback and pushes it to every registered slot.
	public final void dispatchVolume() {
		// The callback must really be a VolumeState, or this cast throws ClassCastException. Its
		// registry is filled in from AdRegistry.instance on the first dispatch.
		VolumeState state = (VolumeState) callback;
		state.volume = volume;
		if (state.registry == null) {
			state.registry = AdRegistry.instance;
		}
		for (AdSlot slot : state.registry.getSlots()) {
			slot.publisher.publishVolume(volume);
		}
	}

	public final float currentVolumeFraction() {
		int currentVolume = audioManager.getStreamVolume(3); // 3 for media
        int maxVolume = audioManager.getStreamMaxVolume(3);
        float volumeFraction;
		// Zero current or zero max volume gives 0 without dividing. Otherwise, for example, 7 of
		// 15 gives about 0.467, and the clamp keeps the result at or below 1.
		if (maxVolume > 0 && currentVolume > 0) {
			volumeFraction = (float) currentVolume / maxVolume;
			if (volumeFraction > 1.0F) {
				volumeFraction = 1.0F;
			}
		} else {
			volumeFraction = 0.0F;
		}
		return volumeFraction;
	}
}
