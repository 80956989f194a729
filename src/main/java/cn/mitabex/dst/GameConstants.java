/*
 * Re-exports the two code constants of Form under this package's own interface.
 */
package cn.mitabex.dst;

import unnamed.Form;

public abstract interface GameConstants {
	public static final int FIRST_CODE = Form.FIRST_CODE;
	public static final int SECOND_CODE = Form.SECOND_CODE;
}
