package unnamed;

/**
 * Stand-in for the decoder of the hidden strings in {@link StringTable}: the hidden strings are
 * not decoded here, so it always throws, and every caller catches that.
 */
public class StringUtils 
{
	/**
	 * This always throws, so every caller must catch UnsupportedOperationException.
	 */
	public static String decode(String key, String text) 
	{
		throw new UnsupportedOperationException("hidden strings are not decoded");
	}
}
