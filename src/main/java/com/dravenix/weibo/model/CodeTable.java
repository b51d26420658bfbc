/*
 * Provides one shared lookup table from integer codes to small integer values, filled by the
 * static initializer when the class is first used. The map is public, static, raw and mutable, so
 * a put or remove anywhere else changes what every caller sees.
 */
package com.dravenix.weibo.model;

import java.util.HashMap;
import java.util.Map;

public final class CodeTable {
    /**
     * Keys and values are boxed Integer, so a lookup has to pass an Integer.
     * codes.get(Integer.valueOf(610)) returns 4, but codes.get(Long.valueOf(610)) returns null
     * because a Long never equals an Integer. A key not in the table, such as 600, also returns
     * null, so unboxing the result without a check throws NullPointerException.
     */
    public static Map codes = new HashMap();

    static {
	// Keys 0, 1 and 2 are the only entries that are not multiples of 10. No key repeats, so each
	// of the 45 puts adds a new entry and none overwrites another.
	codes.put(Integer.valueOf(0), Integer.valueOf(1));
	codes.put(Integer.valueOf(1), Integer.valueOf(1));
	codes.put(Integer.valueOf(2), Integer.valueOf(1));

	codes.put(Integer.valueOf(210), Integer.valueOf(1));
	codes.put(Integer.valueOf(220), Integer.valueOf(1));
	codes.put(Integer.valueOf(230), Integer.valueOf(1));

	codes.put(Integer.valueOf(310), Integer.valueOf(1));
	codes.put(Integer.valueOf(320), Integer.valueOf(1));
	codes.put(Integer.valueOf(330), Integer.valueOf(1));
	codes.put(Integer.valueOf(340), Integer.valueOf(1));
	codes.put(Integer.valueOf(350), Integer.valueOf(1));
	codes.put(Integer.valueOf(360), Integer.valueOf(1));

	codes.put(Integer.valueOf(410), Integer.valueOf(1));
	codes.put(Integer.valueOf(420), Integer.valueOf(1));
	codes.put(Integer.valueOf(430), Integer.valueOf(1));

	codes.put(Integer.valueOf(510), Integer.valueOf(1));
	codes.put(Integer.valueOf(520), Integer.valueOf(1));

	codes.put(Integer.valueOf(610), Integer.valueOf(4));
	codes.put(Integer.valueOf(620), Integer.valueOf(4));

	codes.put(Integer.valueOf(710), Integer.valueOf(6));
	codes.put(Integer.valueOf(720), Integer.valueOf(6));
	codes.put(Integer.valueOf(730), Integer.valueOf(6));

	codes.put(Integer.valueOf(810), Integer.valueOf(5));
	codes.put(Integer.valueOf(820), Integer.valueOf(5));

	codes.put(Integer.valueOf(910), Integer.valueOf(1));
	codes.put(Integer.valueOf(920), Integer.valueOf(1));

	codes.put(Integer.valueOf(1010), Integer.valueOf(1));
	codes.put(Integer.valueOf(1020), Integer.valueOf(1));

	codes.put(Integer.valueOf(1110), Integer.valueOf(4));
	codes.put(Integer.valueOf(1210), Integer.valueOf(4));
	codes.put(Integer.valueOf(1310), Integer.valueOf(4));
	codes.put(Integer.valueOf(1410), Integer.valueOf(4));
	codes.put(Integer.valueOf(1510), Integer.valueOf(4));

	codes.put(Integer.valueOf(1710), Integer.valueOf(1));
	codes.put(Integer.valueOf(1720), Integer.valueOf(1));
	codes.put(Integer.valueOf(1810), Integer.valueOf(1));
	codes.put(Integer.valueOf(1910), Integer.valueOf(1));
	codes.put(Integer.valueOf(2010), Integer.valueOf(1));
	codes.put(Integer.valueOf(2110), Integer.valueOf(1));
	codes.put(Integer.valueOf(2210), Integer.valueOf(1));
	codes.put(Integer.valueOf(2220), Integer.valueOf(1));
	codes.put(Integer.valueOf(2310), Integer.valueOf(1));
	codes.put(Integer.valueOf(2320), Integer.valueOf(1));
	codes.put(Integer.valueOf(2410), Integer.valueOf(6));
	codes.put(Integer.valueOf(2510), Integer.valueOf(1));
    }
}
