/*
 * Decodes Base64 text into bytes using a 128-entry lookup table that the static initializer builds
 * once. A keyed variant first shifts each character back by a repeating key, modulo 123, and then
 * runs the same decoding loop. Both decoders read four valid sextets per round and skip any
 * character whose table entry is -1, so stray characters in the input are ignored. bytesToString
 * is the usual last step, turning the decoded bytes into text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Base64 解码器，另提供先按密钥逆移位再解码的变体。
 *
 */
public final class Base64Decoder {

	/** Base64 编码反查表，按 ASCII 索引直接给出 6 位值（对应 0..63）。非法字符为 -1。 */
	private static byte[] decodeTable;

	static {
		// Java zero-fills a new byte array, and 0 is a valid sextet, so the explicit -1
		// assignments are what mark a character as skippable rather than decoding it as 0.
		byte[] table = new byte[128];
		table[0] = -1;
		table[1] = -1;
		table[2] = -1;
		table[3] = -1;
		table[4] = -1;
		table[5] = table[6] = table[7] = table[8] = table[9] = table[10] = table[11] = table[12] = table[13] = table[14] = table[15] = table[16] = table[17] = table[18] = table[19] = table[20] = table[21] = table[22] = table[23] = table[24] = table[25] = table[26] = table[27] = table[28] = table[29] = table[30] = table[31] = table[32] = table[33] = table[34] = table[35] = table[36] = table[37] = table[38] = table[39] = table[40] = table[41] = table[42] = -1;
		table[43] = 62;
		table[44] = -1;
		table[45] = -1;
		table[46] = -1;
		table[47] = 63;
		table[48] = 52;
		table[49] = 53;
		table[50] = 54;
		table[51] = 55;
		table[52] = 56;
		table[53] = 57;
		table[54] = 58;
		table[55] = 59;
		table[56] = 60;
		table[57] = 61;
		table[58] = table[59] = table[60] = table[61] = table[62] = table[63] = table[64] = -1;
		table[65] = 0;
		table[66] = 1;
		table[67] = 2;
		table[68] = 3;
		table[69] = 4;
		table[70] = 5;
		table[71] = 6;
		table[72] = 7;
		table[73] = 8;
		table[74] = 9;
		table[75] = 10;
		table[76] = 11;
		table[77] = 12;
		table[78] = 13;
		table[79] = 14;
		table[80] = 15;
		table[81] = 16;
		table[82] = 17;
		table[83] = 18;
		table[84] = 19;
		table[85] = 20;
		table[86] = 21;
		table[87] = 22;
		table[88] = 23;
		table[89] = 24;
		table[90] = 25;
		table[91] = table[92] = table[93] = table[94] = table[95] = table[96] = -1;
		table[97] = 26;
		table[98] = 27;
		table[99] = 28;
		table[100] = 29;
		table[101] = 30;
		table[102] = 31;
		table[103] = 32;
		table[104] = 33;
		table[105] = 34;
		table[106] = 35;
		table[107] = 36;
		table[108] = 37;
		table[109] = 38;
		table[110] = 39;
		table[111] = 40;
		table[112] = 41;
		table[113] = 42;
		table[114] = 43;
		table[115] = 44;
		table[116] = 45;
		table[117] = 46;
		table[118] = 47;
		table[119] = 48;
		table[120] = 49;
		table[121] = 50;
		table[122] = 51;
		table[123] = table[124] = table[125] = table[126] = table[127] = -1;
		decodeTable = table;
	}

	/**
	 * 将 Base64 编码的 ASCII 字符串解码为原始字节序列。
	 */
	public static byte[] decodeBase64(String encoded) {
		byte[] buffer = encoded.getBytes();
		int length = buffer.length;
		ByteArrayOutputStream output = new ByteArrayOutputStream(length);
		int pos = 0;
		while (pos < length) {
			// 取第一个有效值，跳过无效字符
			byte sextet1;
			// The do-while always consumes at least one byte and stops at the end of the buffer;
			// if the last byte read was invalid, the value stays -1 and the outer loop ends
			// without writing.
			do {
				sextet1 = decodeTable[buffer[pos++]];
			} while (pos < length && sextet1 == -1);
			// 若未能找到合法值，结束循环
			if (sextet1 == -1) {
				break;
			}
			// 取第二个有效值
			byte sextet2;
			do {
				sextet2 = decodeTable[buffer[pos++]];
			} while (pos < length && sextet2 == -1);
			if (sextet2 == -1) {
				break;
			}
			// 由前两个六位值组合出第一个字节
			output.write(sextet1 << 2 | (sextet2 & 48) >>> 4);
			// 取第三个有效值
			byte sextet3;
			do {
				byte ch = buffer[pos++];
				// Padding is tested only in the third and fourth positions, and anything after the
				// first padding character is ignored.
				if (ch == 61) {
					// Base64 填充符，解码结束
					return output.toByteArray();
				}
				sextet3 = decodeTable[ch];
			} while (pos < length && sextet3 == -1);
			if (sextet3 == -1) {
				break;
			}
			// 由第二、三个值组合出第二个字节
			output.write((sextet2 & 15) << 4 | (sextet3 & 60) >>> 2);
			// 取第四个有效值
			byte sextet4;
			do {
				byte ch = buffer[pos++];
				if (ch == 61) {
					// Base64 填充符，解码结束
					return output.toByteArray();
				}
				sextet4 = decodeTable[ch];
			} while (pos < length && sextet4 == -1);
			// If the input ends before a fourth valid sextet, the two bytes already written are
			// kept.
			if (sextet4 == -1) {
				break;
			}
			// 由第三个值的最低两位和第四个值组合出第三个字节
			output.write((sextet3 & 3) << 6 | sextet4);
		}
		// A lone sextet left over at the end produces no byte, because the first output byte needs
		// two sextets.
		return output.toByteArray();
	}

	/**
	 * 使用密钥对每个字符做模 123 的逆向移位，再执行 Base64 解码；密钥为空时不移位。
	 */
	public static byte[] decodeKeyedBase64(String encoded, String key) {
		// pos is used by the decoding loop below, which repeats decodeBase64's steps on the
		// shifted text.
		int pos = 0;
		// 以 123 为模逆轮转每个字符
		StringBuffer shifted = new StringBuffer();
		for (int i = 0; i < encoded.length(); i++) {
			// The key test runs for every character; with a null or empty key the text is copied
			// unchanged, so the result equals decodeBase64(encoded).
			if (key == null || key.equals("")) {
				shifted.append(encoded.charAt(i));
				continue;
			}
			int charVal = encoded.charAt(i);
			int keyVal = key.charAt(i % key.length());
			// Adding 123 keeps the operand non-negative when the key character is larger. Example:
			// char 50 with key char 100 gives (123+50-100)%123 = 73, and char 110 with key 100
			// gives 133%123 = 10.
			int shiftedVal = (123 + charVal - keyVal) % 123;
			shifted.append((char) shiftedVal);
		}

		// 执行常规 Base64 解码
		byte[] buffer = shifted.toString().getBytes();
		int length = buffer.length;
		ByteArrayOutputStream output = new ByteArrayOutputStream(length);
		while (pos < length) {
			byte sextet1;
			do {
				sextet1 = decodeTable[buffer[pos++]];
			} while (pos < length && sextet1 == -1);
			if (sextet1 == -1) {
				break;
			}
			byte sextet2;
			do {
				sextet2 = decodeTable[buffer[pos++]];
			} while (pos < length && sextet2 == -1);
			if (sextet2 == -1) {
				break;
			}
			output.write(sextet1 << 2 | (sextet2 & 48) >>> 4);
			byte sextet3;
			do {
				byte ch = buffer[pos++];
				if (ch == 61) {
					return output.toByteArray();
				}
				sextet3 = decodeTable[ch];
			} while (pos < length && sextet3 == -1);
			if (sextet3 == -1) {
				break;
			}
			output.write((sextet2 & 15) << 4 | (sextet3 & 60) >>> 2);
			byte sextet4;
			do {
				byte ch = buffer[pos++];
				if (ch == 61) {
					return output.toByteArray();
				}
				sextet4 = decodeTable[ch];
			} while (pos < length && sextet4 == -1);
			if (sextet4 == -1) {
				break;
			}
			output.write((sextet3 & 3) << 6 | sextet4);
		}
		return output.toByteArray();
	}

	/**
	 * 将解码后的字节序列转换为文本，优先按 UTF-8 解析。
	 */
	public static String bytesToString(byte[] data) {
		String message;
		try {
			// The catch branch falls back to the platform default charset only if the runtime
			// reports UTF-8 as unsupported.
			message = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			message = new String(data);
		}
		return message;
	}
}
