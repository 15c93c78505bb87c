package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * Glide transition options type: equal only to another TranscodeBuilder the base also finds equal,
 * with the hash code taken from the base.
 */
public final class TranscodeBuilder<TranscodeType> extends TransitionOptions<TranscodeBuilder<TranscodeType>, TranscodeType> {
	@Override
	public boolean equals(Object o) {
		return o instanceof TranscodeBuilder && super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
