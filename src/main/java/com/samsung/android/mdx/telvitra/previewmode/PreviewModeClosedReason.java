/*
 * Reasons broadcast when the preview-mode screen closes, each sent as the integer from getValue.
 */
package com.samsung.android.mdx.telvitra.previewmode;

public enum PreviewModeClosedReason {
	SUCCESS(0),
	SIGNATURE_FAILURE(1),
	INVALID_PASSWORD(2),
	CANCELED(3);

	private final int mValue;

	PreviewModeClosedReason(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
