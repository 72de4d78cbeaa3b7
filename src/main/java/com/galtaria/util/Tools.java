package com.galtaria.util;

import java.util.Hashtable;

public class Tools {
	public static Hashtable<String, String> string2Map(String response) {
		Hashtable<String, String> infos = new Hashtable<String, String>();
		// "a=1&b&c=x=y" gives a=1, b="", c="x=y": each pair is split at its first '=' only, and a
		// repeated key keeps the last value.
		String[] vas = response.split("&");
		String[] va;
		for (String v : vas) {
			va = v.split("=", 2);
			if (va.length == 2) {
				infos.put(va[0], va[1]);
			} else {
				infos.put(va[0], "");
			}

		}
		return infos;
	}
}
