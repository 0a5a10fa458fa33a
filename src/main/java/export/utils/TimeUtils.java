/*
 * Formats a millisecond duration as hours, minutes, seconds and milliseconds.
 */
package export.utils;

public class TimeUtils {

	/**
	 * 3723004 milliseconds give "1 h 2 min 3 s 4 ms".
	 */
	public static String displayTimeInComprehensibleFormat(long milliseconds) {
		// Hours are not wrapped, so 90000000 ms gives "25 h 0 min 0 s 0 ms".
		return String.format("%d h %d min %d s %d ms", milliseconds / 3600000, milliseconds / 60000 % 60,
				milliseconds / 1000 % 60, milliseconds % 1000);
	}

}
