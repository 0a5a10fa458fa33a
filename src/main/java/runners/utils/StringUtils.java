package runners.utils;

public class StringUtils {

	/**
	 * The message in a box of '#', indented by the given number of tabs.
	 */
	public static String buildBoxedLogMessage(String message, int indentation) {
		String tabs = "\t".repeat(indentation);
		String border = tabs + "#".repeat(message.length() + 4) + "\n";
		return "\n" + border + tabs + "# " + message + " #\n" + border;
	}

	/**
	 * The message between two lines of '=', indented by the given number of tabs.
	 */
	public static String printBanner(String message, int indentation) {
		String tabs = "\t".repeat(indentation);
		String line = tabs + "=".repeat(message.length()) + "\n";
		return line + tabs + message + "\n" + line;
	}

}
