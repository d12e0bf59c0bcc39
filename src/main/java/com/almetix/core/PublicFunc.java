/*
 * Returns the lowercased text after the last dot, so "a.B.DOC" gives "doc"; null, no dot or a
 * trailing dot give "".
 */
package com.almetix.core;

public class PublicFunc {

	/**
	 * 取文件扩展名（小写，不含点）
	 */
	public static String getExtensionName(String filename) {
		if (filename != null) {
			int dot = filename.lastIndexOf('.');
			if (dot > -1 && dot < filename.length() - 1) {
				return filename.substring(dot + 1).toLowerCase();
			}
		}
		return "";
	}
}
