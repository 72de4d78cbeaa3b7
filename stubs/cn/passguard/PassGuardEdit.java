// Stand-in for the secure-keyboard library's password field, which no registry serves: only the
// members com.galtaria.app.PassGuardManager calls. It draws no keyboard of its own; the input
// rules, strength check and encrypted outputs are done for real.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends EditText {
	public String m_strid;
	public WebView m_webview;

	private boolean m_keyBoardShowing = false;
	private doAction m_showAction;
	private doAction m_hideAction;
	private boolean m_buttonPress;
	private int m_reorder;
	private boolean m_numberOrLetterPad;
	private boolean m_numberPad;
	private boolean m_watchOutside;
	private boolean m_alwaysShow;

	private int m_maxLength = -1;
	private String m_inputRegex;
	private String m_matchRegex;
	private boolean m_encrypt = true;
	private String m_publicKey;
	private String m_cipherKey;

	public PassGuardEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShowPassword(false);
	}

	/** The keyboard is not drawn here, so preparing it only starts it hidden. */
	public void initPassGuardKeyBoard() {
		m_keyBoardShowing = false;
	}

	public void StartPassGuardKeyBoard() {
		m_keyBoardShowing = true;
		if (m_showAction != null) {
			m_showAction.doActionFunction();
		}
	}

	public void StopPassGuardKeyBoard() {
		m_keyBoardShowing = false;
		if (m_hideAction != null) {
			m_hideAction.doActionFunction();
		}
	}

	public boolean isKeyBoardShowing() {
		return m_keyBoardShowing;
	}

	public void setKeyBoardShowAction(doAction action) {
		m_showAction = action;
	}

	public void setKeyBoardHideAction(doAction action) {
		m_hideAction = action;
	}

	public void setButtonPress(boolean flag) {
		m_buttonPress = flag;
	}

	public void setReorder(int reorder) {
		m_reorder = reorder;
	}

	public void setNumberORLetterPad(boolean flag) {
		m_numberOrLetterPad = flag;
	}

	public void useNumberPad(boolean flag) {
		m_numberPad = flag;
	}

	public void setWatchOutside(boolean flag) {
		m_watchOutside = flag;
	}

	public void EditTextAlwaysShow(boolean flag) {
		m_alwaysShow = flag;
	}

	public void setMaxLength(int length) {
		m_maxLength = length;
		applyFilters();
	}

	public void setInputRegex(String regex) {
		m_inputRegex = regex;
		applyFilters();
	}

	/** Both rules are input filters, so text entered any way obeys them. */
	private void applyFilters() {
		InputFilter regexFilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (m_inputRegex == null) {
					return null;
				}
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (String.valueOf(source.charAt(i)).matches(m_inputRegex)) {
						kept.append(source.charAt(i));
					}
				}
				return kept.length() == end - start ? null : kept;
			}
		};
		if (m_maxLength >= 0) {
			setFilters(new InputFilter[] { regexFilter, new InputFilter.LengthFilter(m_maxLength) });
		} else {
			setFilters(new InputFilter[] { regexFilter });
		}
	}

	public void setMatchRegex(String regex) {
		m_matchRegex = regex;
	}

	public boolean checkMatch() {
		return m_matchRegex == null || getText().toString().matches(m_matchRegex);
	}

	public void setShowPassword(boolean flag) {
		setTransformationMethod(flag ? null : PasswordTransformationMethod.getInstance());
	}

	/**
	 * [0]: how many of digits, letters and other characters the text holds; [1]: 1 when the text
	 * is one repeated character or a run of consecutive ascending or descending characters.
	 */
	public int[] getPassLevel() {
		String text = getText().toString();
		boolean digit = false, letter = false, other = false;
		for (char c : text.toCharArray()) {
			if (Character.isDigit(c)) {
				digit = true;
			} else if (Character.isLetter(c)) {
				letter = true;
			} else {
				other = true;
			}
		}
		int level = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
		int simple = text.length() > 0 ? 1 : 0;
		for (int i = 1; i < text.length(); i++) {
			int step = text.charAt(i) - text.charAt(i - 1);
			if (Math.abs(step) > 1 || step != text.charAt(1) - text.charAt(0)) {
				simple = 0;
			}
		}
		return new int[] { level, simple };
	}

	public void setEncrypt(boolean flag) {
		m_encrypt = flag;
	}

	/** A Base64 X.509 RSA public key. */
	public void setPublicKey(String publicKey) {
		m_publicKey = publicKey;
	}

	/** An AES key: its UTF-8 bytes, 16, 24 or 32 long. */
	public void setCipherKey(String cipherKey) {
		m_cipherKey = cipherKey;
	}

	public String getOutput0(String passguard_cn, String passguard_en) {
		String plain = passguard_cn + getText().toString() + passguard_en;
		if (!m_encrypt) {
			return plain;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(m_publicKey, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public String getOutput1(String text) {
		String plain = getText().toString() + text;
		if (!m_encrypt) {
			return plain;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(m_cipherKey.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** The text's SHA-256 digest in hex. */
	public String getOutput2() {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(getText().toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public int getOutput3() {
		return getText().length();
	}

	public void clear() {
		setText("");
	}

	public void destory() {
		StopPassGuardKeyBoard();
		setText("");
		m_showAction = null;
		m_hideAction = null;
	}
}
