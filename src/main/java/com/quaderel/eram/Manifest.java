/*
 * Holds this app's own permission name strings as constants in a nested permission class.
 */
package com.quaderel.eram;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.quaderel.eram.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.quaderel.eram.maps.permission.MAPS_RECEIVE";

	}
}
