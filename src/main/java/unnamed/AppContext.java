package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The one theme and look-and-feel holder: styles by id, the renderer and the localized strings.
 */
public final class AppContext {
	private static AppContext instance;
	private Style defaultStyle = new Style();
	private Hashtable styles = new Hashtable();
	private SkinRenderer renderer;
	private Hashtable localize;

	private AppContext() {
		// Side indices follow setAttribute's order: 0 top, 1 left, 2 bottom, 3 right. Scroll gets
		// margin 1 and padding 2 on the left and right only.
		Style scroll = new Style();
		scroll.setMargin(1, 1);
		scroll.setMargin(3, 1);
		scroll.setPadding(1, 2);
		scroll.setPadding(3, 2);
		scroll.setAccentColor(0x808080);
		styles.put("Scroll", scroll);
		Style bar = new Style();
		bar.setAccentColor(0xFFFFFF);
		bar.setBackgroundColor(0x336699, false);
		for (int i = 0; i < 4; i++) {
			bar.setPadding(i, 2);
		}
		styles.put("Title", bar);
		// These built-in styles do not start from defaultStyle, so theme keys without an id never
		// reach them.
		styles.put("SoftButton", new Style(bar));
	}

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * A copy of the theme style for the id, or of the default style when the theme has none.
	 */
	public Style getStyle(String id) {
		Style s = (Style) styles.get(id);
		return new Style(s != null ? s : defaultStyle);
	}

	public Style getDefaultStyle() {
		return new Style(defaultStyle);
	}

	public SkinRenderer getRenderer() {
		if (renderer == null) {
			renderer = new DefaultRenderer();
		}
		return renderer;
	}

	/**
	 * Theme keys are "Id.attribute" (a key without an id sets the default style, which the id
	 * styles start from). Attributes: fgColor, bgColor, focusColor, baseColor, borderColor (hex
	 * strings or Integers), transparency (0-255), margin and padding ("top,left,bottom,right"),
	 * font (a GameFont or a registered font name), bgImage (an Image2), scaleImage ("true").
	 */
	public void setTheme(Hashtable theme) {
		// Pass 0 applies the keys without a dot to defaultStyle. Pass 1 applies the id keys, so id
		// styles created there are copied from the already themed default.
		for (int pass = 0; pass < 2; pass++) {
			Enumeration keys = theme.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				// The last dot splits the key: "A.B.fgColor" belongs to id "A.B".
				int dot = key.lastIndexOf('.');
				if ((dot < 0) != (pass == 0)) {
					continue;
				}
				Style s = defaultStyle;
				if (dot >= 0) {
					String id = key.substring(0, dot);
					s = (Style) styles.get(id);
					if (s == null) {
						s = new Style(defaultStyle);
						styles.put(id, s);
					}
				}
				// With no dot, dot is -1 and the whole key is the attribute name.
				setAttribute(s, key.substring(dot + 1), theme.get(key));
			}
		}
	}

	private static void setAttribute(Style s, String name, Object value) {
		if (name.equals("font")) {
			s.setFont(value instanceof GameFont ? (GameFont) value : GameFont.getByName(value.toString()));
		} else if (name.equals("bgImage")) {
			s.setBackgroundImage((Image2) value, false);
		} else if (name.equals("scaleImage")) {
			s.setImageStretched("true".equals(value.toString()));
		} else if (name.equals("margin") || name.equals("padding")) {
			String text = value.toString();
			int start = 0;
			for (int side = 0; side < 4; side++) {
				int end = text.indexOf(',', start);
				if (end < 0) {
					end = text.length();
				}
				// All four values are parsed: "1,2" parses 1 and 2, then an empty text, which
				// throws NumberFormatException.
				int v = Integer.parseInt(text.substring(start, end).trim());
				if (name.equals("margin")) {
					s.setMargin(side, v);
				} else {
					s.setPadding(side, v);
				}
				// Clamped so substring stays in range after the last value.
				start = Math.min(end + 1, text.length());
			}
		} else if (name.equals("transparency")) {
			s.setFillMode((byte) Integer.parseInt(value.toString().trim()));
		} else {
			// Strings are read as hex ("FF0000"). Any unknown attribute name is parsed too and
			// then ignored.
			int v = value instanceof Integer ? ((Integer) value).intValue()
					: Integer.parseInt(value.toString().trim(), 16);
			if (name.equals("fgColor")) {
				s.setAccentColor(v);
			} else if (name.equals("bgColor")) {
				s.setBackgroundColor(v, false);
			} else if (name.equals("focusColor")) {
				s.setFocusColor(v);
			} else if (name.equals("baseColor")) {
				s.setBaseColor(v);
			} else if (name.equals("borderColor")) {
				s.setBorderColor(v);
			}
		}
	}

	public void setLocalize(Hashtable table) {
		localize = table;
	}

	/**
	 * Returns def when no table is set or the key is missing.
	 */
	public String getString(String key, String def) {
		Object value = localize == null ? null : localize.get(key);
		return value == null ? def : value.toString();
	}
}
