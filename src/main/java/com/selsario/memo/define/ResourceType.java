/*
 * The type string stored in a resource row's resource_type column for voice recordings.
 */
package com.selsario.memo.define;

public class ResourceType {
	public static final String MIME_MP4 = "audio/mp4";
}
