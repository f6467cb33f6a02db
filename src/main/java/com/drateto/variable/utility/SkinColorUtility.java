/*
 * Turns a colour key into an Android ARGB colour int. A key that starts with "#" goes straight to
 * ColorUtil.parse. Any other key is matched against ThemeColors constants in one of three if-else
 * tables, picked from static state read from SkinManager: the current skin name first, then the
 * skin mode. A key that matches no branch gets a fixed opaque fallback, black or white depending
 * on the table. getColor is a second entry point into the same lookup.
 */
package com.drateto.variable.utility;

import android.util.Log;

import com.drateto.variable.object.SkinManager;

import skin.AltSkinColors;
import skin.SkinColors;
import skin.SkinModes;
import skin.SkinPrefixes;
import theme.ThemeColors;

/**
 * Has only static members and caches nothing, so each call reads SkinManager again and a change of
 * skin or mode shows up on the very next lookup.
 */
public class SkinColorUtility {
	/**
	 * Tag shared by the debug trace at the top of getSkinColor and by the error logged when no
	 * skin mode matches.
	 */
	private static String logTag = "SkinUtility";
	/**
	 * Guards both Log calls, so while it is false getSkinColor writes nothing to the log,
	 * including in the case where no mode matches.
	 */
	private static boolean debugEnabled = false;

	/**
	 * The keys are compared with equals in an if-else chain, so the first matching key wins. If
	 * two ThemeColors constants held the same string, the earlier branch would decide the color. A
	 * lookup may run close to a hundred string comparisons before it falls back. A named key
	 * (ThemeColors.TEXT, UP, ...) is a colour string and gives its own colour in every skin. A null
	 * skinKey throws NullPointerException.
	 */
	public static int getSkinColor(String skinKey) {
		// Runs before any branching, so "#" literals and keys that later miss every table are
		// traced too, together with the mode and skin name current at that moment.
		if (debugEnabled) {
			Log.d(logTag, SkinManager.getSkinMode() + "=" + SkinManager.skinName + "=skinKey=" + skinKey);
		}
		// Literal colours ignore skins: for "#FF0000" the result is whatever ColorUtil.parse makes
		// of it, whichever skin or mode is active, and none of the tables below is consulted.
		if (skinKey.startsWith("#")) {
			return ColorUtil.parse(skinKey);
		}
		// Read once into a local so the null test and the prefix test below both see the same
		// value.
		String skinName = SkinManager.skinName;
		// The name is tested before the mode. A null name fails the first test and falls through
		// to the mode checks, as does any name that starts with PREFIX_a, so only a non-null name
		// outside that prefix lands in this table.
		if (skinName != null && !skinName.startsWith(SkinPrefixes.PREFIX_a)) {
			// Skins outside the built-in prefix use the first color table regardless of the skin mode

			if (skinKey.equals(ThemeColors.THEME_d)) {
				// THEME_d reads from AltSkinColors even in this SkinColors table, and the MODE_a
				// and MODE_b tables return the same ALT_SKIN_a constant for it.
				return AltSkinColors.ALT_SKIN_a;
			} else if (skinKey.equals(ThemeColors.THEME_e)) {
				return SkinColors.SKIN_b;
			} else if (skinKey.equals(ThemeColors.THEME_f)) {
				return SkinColors.SKIN_c;
			} else if (skinKey.equals(ThemeColors.THEME_g)) {
				return SkinColors.SKIN_d;
			} else if (skinKey.equals(ThemeColors.THEME_h)) {
				return SkinColors.SKIN_e;
			} else if (skinKey.equals(ThemeColors.THEME_i)) {
				return SkinColors.SKIN_f;
			} else if (skinKey.equals(ThemeColors.THEME_j)) {
				return SkinColors.SKIN_g;
			} else if (skinKey.equals(ThemeColors.THEME_k)) {
				return SkinColors.SKIN_h;
			} else if (skinKey.equals(ThemeColors.THEME_l)) {
				return SkinColors.SKIN_i;
			} else if (skinKey.equals(ThemeColors.THEME_m)) {
				return SkinColors.SKIN_j;
			} else if (skinKey.equals(ThemeColors.THEME_n)) {
				return SkinColors.SKIN_k;
			} else if (skinKey.equals(ThemeColors.THEME_o)) {
				return SkinColors.SKIN_l;
			} else if (skinKey.equals(ThemeColors.THEME_p)) {
				return SkinColors.SKIN_m;
			} else if (skinKey.equals(ThemeColors.THEME_q)) {
				return SkinColors.SKIN_n;
			} else if (skinKey.equals(ThemeColors.THEME_r)) {
				return SkinColors.SKIN_o;
			} else if (skinKey.equals(ThemeColors.THEME_s)) {
				return SkinColors.SKIN_p;
			} else if (skinKey.equals(ThemeColors.THEME_t)) {
				return SkinColors.SKIN_q;
			} else if (skinKey.equals(ThemeColors.THEME_u)) {
				return SkinColors.SKIN_r;
			} else if (skinKey.equals(ThemeColors.THEME_v)) {
				return SkinColors.SKIN_s;
			} else if (skinKey.equals(ThemeColors.THEME_w)) {
				return SkinColors.SKIN_t;
			} else if (skinKey.equals(ThemeColors.THEME_x)) {
				return SkinColors.SKIN_u;
			} else if (skinKey.equals(ThemeColors.THEME_y)) {
				return SkinColors.SKIN_v;
			} else if (skinKey.equals(ThemeColors.THEME_z)) {
				return SkinColors.SKIN_w;
			} else if (skinKey.equals(ThemeColors.THEME_A)) {
				return SkinColors.SKIN_x;
			} else if (skinKey.equals(ThemeColors.THEME_B)) {
				return SkinColors.SKIN_y;
			} else if (skinKey.equals(ThemeColors.THEME_C)) {
				return SkinColors.SKIN_z;
			} else if (skinKey.equals(ThemeColors.THEME_D)) {
				return SkinColors.SKIN_A;
			} else if (skinKey.equals(ThemeColors.THEME_E)) {
				return SkinColors.SKIN_B;
			} else if (skinKey.equals(ThemeColors.THEME_F)) {
				return SkinColors.SKIN_C;
			} else if (skinKey.equals(ThemeColors.THEME_G)) {
				return SkinColors.SKIN_D;
			} else if (skinKey.equals(ThemeColors.THEME_H)) {
				return SkinColors.SKIN_E;
			} else if (skinKey.equals(ThemeColors.THEME_I)) {
				return SkinColors.SKIN_F;
			} else if (skinKey.equals(ThemeColors.THEME_K)) {
				return SkinColors.SKIN_H;
			} else if (skinKey.equals(ThemeColors.THEME_L)) {
				return SkinColors.SKIN_I;

			} else if (skinKey.equals(ThemeColors.THEME_M)) {
				return SkinColors.SKIN_J;
			} else if (skinKey.equals(ThemeColors.THEME_N)) {
				return SkinColors.SKIN_K;
			} else if (skinKey.equals(ThemeColors.THEME_O)) {
				return SkinColors.SKIN_L;
			} else if (skinKey.equals(ThemeColors.THEME_P)) {
				return SkinColors.SKIN_M;
			} else if (skinKey.equals(ThemeColors.THEME_Q)) {
				return SkinColors.SKIN_N;
			} else if (skinKey.equals(ThemeColors.THEME_R)) {
				return SkinColors.SKIN_O;
			} else if (skinKey.equals(ThemeColors.THEME_S)) {
				return SkinColors.SKIN_P;
			} else if (skinKey.equals(ThemeColors.THEME_T)) {
				return SkinColors.SKIN_Q;
			} else if (skinKey.equals(ThemeColors.THEME_U)) {
				return SkinColors.SKIN_R;
			} else if (skinKey.equals(ThemeColors.THEME_V)) {
				return SkinColors.SKIN_S;
			} else if (skinKey.equals(ThemeColors.THEME_W)) {
				return SkinColors.SKIN_O;
			} else if (skinKey.equals(ThemeColors.THEME_X)) {
				return SkinColors.SKIN_U;
			} else if (skinKey.equals(ThemeColors.THEME_Y)) {
				return SkinColors.SKIN_V;
			} else if (skinKey.equals(ThemeColors.THEME_Z)) {
				return SkinColors.SKIN_W;
			} else if (skinKey.equals(ThemeColors.THEME_a0)) {
				return SkinColors.SKIN_X;
			} else if (skinKey.equals(ThemeColors.THEME_b0)) {
				return SkinColors.SKIN_Y;
			} else if (skinKey.equals(ThemeColors.THEME_c0)) {
				return SkinColors.SKIN_Z;

			} else if (skinKey.equals(ThemeColors.THEME_d0)) {
				return SkinColors.SKIN_a0;
			} else if (skinKey.equals(ThemeColors.THEME_e0)) {
				return SkinColors.SKIN_b0;
			} else if (skinKey.equals(ThemeColors.THEME_f0)) {
				return SkinColors.SKIN_c0;
			} else if (skinKey.equals(ThemeColors.THEME_g0)) {
				return SkinColors.SKIN_d0;
			} else if (skinKey.equals(ThemeColors.THEME_h0)) {
				return SkinColors.SKIN_e0;
			} else if (skinKey.equals(ThemeColors.THEME_i0)) {
				return SkinColors.SKIN_f0;
			} else if (skinKey.equals(ThemeColors.THEME_j0)) {
				return SkinColors.SKIN_g0;
			} else if (skinKey.equals(ThemeColors.THEME_k0)) {
				return SkinColors.SKIN_h0;
			} else if (skinKey.equals(ThemeColors.THEME_l0)) {
				return SkinColors.SKIN_i0;
			} else if (skinKey.equals(ThemeColors.THEME_m0)) {
				return SkinColors.SKIN_j0;
			} else if (skinKey.equals(ThemeColors.THEME_n0)) {
				return SkinColors.SKIN_k0;
			} else if (skinKey.equals(ThemeColors.THEME_o0)) {
				return SkinColors.SKIN_l0;
			} else if (skinKey.equals(ThemeColors.THEME_p0)) {
				return SkinColors.SKIN_m0;
			} else if (skinKey.equals(ThemeColors.THEME_q0)) {
				return SkinColors.SKIN_n0;
			} else if (skinKey.equals(ThemeColors.THEME_r0)) {
				return SkinColors.SKIN_o0;
			} else if (skinKey.equals(ThemeColors.THEME_s0)) {
				return SkinColors.SKIN_p0;
			} else if (skinKey.equals(ThemeColors.THEME_t0)) {
				return SkinColors.SKIN_q0;
			} else if (skinKey.equals(ThemeColors.THEME_u0)) {
				return SkinColors.SKIN_r0;
			} else if (skinKey.equals(ThemeColors.THEME_v0)) {
				return SkinColors.SKIN_s0;
			} else if (skinKey.equals(ThemeColors.THEME_w0)) {
				return SkinColors.SKIN_t0;
			} else if (skinKey.equals(ThemeColors.THEME_x0)) {
				return SkinColors.SKIN_u0;
			} else if (skinKey.equals(ThemeColors.THEME_y0)) {
				return SkinColors.SKIN_v0;
			} else if (skinKey.equals(ThemeColors.THEME_z0)) {
				return SkinColors.SKIN_w0;
			} else if (skinKey.equals(ThemeColors.THEME_A0)) {
				return SkinColors.SKIN_x0;
			} else if (skinKey.equals(ThemeColors.THEME_B0)) {
				return SkinColors.SKIN_y0;
			} else if (skinKey.equals(ThemeColors.THEME_C0)) {
				return SkinColors.SKIN_z0;
			} else if (skinKey.equals(ThemeColors.THEME_D0)) {
				return SkinColors.SKIN_A0;
			} else if (skinKey.equals(ThemeColors.THEME_J0)) {
				return SkinColors.SKIN_G0;
			} else if (skinKey.equals(ThemeColors.THEME_E0)) {
				return SkinColors.SKIN_B0;
			} else if (skinKey.equals(ThemeColors.THEME_F0)) {
				return SkinColors.SKIN_C0;
			} else if (skinKey.equals(ThemeColors.THEME_G0)) {
				return SkinColors.SKIN_D0;
			} else if (skinKey.equals(ThemeColors.THEME_H0)) {
				return SkinColors.SKIN_E0;
			} else if (skinKey.equals(ThemeColors.THEME_I0)) {
				return SkinColors.SKIN_F0;
			} else if (skinKey.equals(ThemeColors.THEME_b)) {
				return SkinColors.SKIN_I0;
			} else if (skinKey.equals(ThemeColors.THEME_a)) {
				return SkinColors.SKIN_H0;
			} else if (skinKey.equals(ThemeColors.THEME_c)) {
				return SkinColors.SKIN_J0;
			}

			// Reached by any non-"#" key that matches no branch above, for example an empty string
			// or a mistyped key. With alpha in the top byte, 0xFF000000 is opaque black.
			return 0xFF000000;
		} else if (SkinManager.getSkinMode() == SkinModes.MODE_a) {
			// First skin mode: same table as above, but also maps THEME_J and maps THEME_W to SKIN_T

			if (skinKey.equals(ThemeColors.THEME_d)) {
				// getSkinMode is called afresh for the MODE_a test and again for the MODE_b test,
				// rather than once into a local, so both tests read the mode as it is at that
				// call.
				return AltSkinColors.ALT_SKIN_a;
			} else if (skinKey.equals(ThemeColors.THEME_e)) {
				return SkinColors.SKIN_b;
			} else if (skinKey.equals(ThemeColors.THEME_f)) {
				return SkinColors.SKIN_c;
			} else if (skinKey.equals(ThemeColors.THEME_g)) {
				return SkinColors.SKIN_d;
			} else if (skinKey.equals(ThemeColors.THEME_h)) {
				return SkinColors.SKIN_e;
			} else if (skinKey.equals(ThemeColors.THEME_i)) {
				return SkinColors.SKIN_f;
			} else if (skinKey.equals(ThemeColors.THEME_j)) {
				return SkinColors.SKIN_g;
			} else if (skinKey.equals(ThemeColors.THEME_k)) {
				return SkinColors.SKIN_h;
			} else if (skinKey.equals(ThemeColors.THEME_l)) {
				return SkinColors.SKIN_i;
			} else if (skinKey.equals(ThemeColors.THEME_m)) {
				return SkinColors.SKIN_j;
			} else if (skinKey.equals(ThemeColors.THEME_n)) {
				return SkinColors.SKIN_k;
			} else if (skinKey.equals(ThemeColors.THEME_o)) {
				return SkinColors.SKIN_l;
			} else if (skinKey.equals(ThemeColors.THEME_p)) {
				return SkinColors.SKIN_m;
			} else if (skinKey.equals(ThemeColors.THEME_q)) {
				return SkinColors.SKIN_n;
			} else if (skinKey.equals(ThemeColors.THEME_r)) {
				return SkinColors.SKIN_o;
			} else if (skinKey.equals(ThemeColors.THEME_s)) {
				return SkinColors.SKIN_p;
			} else if (skinKey.equals(ThemeColors.THEME_t)) {
				return SkinColors.SKIN_q;
			} else if (skinKey.equals(ThemeColors.THEME_u)) {
				return SkinColors.SKIN_r;
			} else if (skinKey.equals(ThemeColors.THEME_v)) {
				return SkinColors.SKIN_s;
			} else if (skinKey.equals(ThemeColors.THEME_w)) {
				return SkinColors.SKIN_t;
			} else if (skinKey.equals(ThemeColors.THEME_x)) {
				return SkinColors.SKIN_u;
			} else if (skinKey.equals(ThemeColors.THEME_y)) {
				return SkinColors.SKIN_v;
			} else if (skinKey.equals(ThemeColors.THEME_z)) {
				return SkinColors.SKIN_w;
			} else if (skinKey.equals(ThemeColors.THEME_A)) {
				return SkinColors.SKIN_x;
			} else if (skinKey.equals(ThemeColors.THEME_B)) {
				return SkinColors.SKIN_y;
			} else if (skinKey.equals(ThemeColors.THEME_C)) {
				return SkinColors.SKIN_z;
			} else if (skinKey.equals(ThemeColors.THEME_D)) {
				return SkinColors.SKIN_A;
			} else if (skinKey.equals(ThemeColors.THEME_E)) {
				return SkinColors.SKIN_B;
			} else if (skinKey.equals(ThemeColors.THEME_F)) {
				return SkinColors.SKIN_C;
			} else if (skinKey.equals(ThemeColors.THEME_G)) {
				return SkinColors.SKIN_D;
			} else if (skinKey.equals(ThemeColors.THEME_H)) {
				return SkinColors.SKIN_E;
			} else if (skinKey.equals(ThemeColors.THEME_I)) {
				return SkinColors.SKIN_F;
			} else if (skinKey.equals(ThemeColors.THEME_J)) {
				// Of the three tables, only this one has a THEME_J branch. In the other two that
				// key falls to the fallback: black under a skin outside the prefix, white under
				// MODE_b.
				return SkinColors.SKIN_G;
			} else if (skinKey.equals(ThemeColors.THEME_K)) {
				return SkinColors.SKIN_H;
			} else if (skinKey.equals(ThemeColors.THEME_L)) {
				return SkinColors.SKIN_I;

			} else if (skinKey.equals(ThemeColors.THEME_M)) {
				return SkinColors.SKIN_J;
			} else if (skinKey.equals(ThemeColors.THEME_N)) {
				return SkinColors.SKIN_K;
			} else if (skinKey.equals(ThemeColors.THEME_O)) {
				return SkinColors.SKIN_L;
			} else if (skinKey.equals(ThemeColors.THEME_P)) {
				return SkinColors.SKIN_M;
			} else if (skinKey.equals(ThemeColors.THEME_Q)) {
				return SkinColors.SKIN_N;
			} else if (skinKey.equals(ThemeColors.THEME_R)) {
				return SkinColors.SKIN_O;
			} else if (skinKey.equals(ThemeColors.THEME_S)) {
				return SkinColors.SKIN_P;
			} else if (skinKey.equals(ThemeColors.THEME_T)) {
				return SkinColors.SKIN_Q;
			} else if (skinKey.equals(ThemeColors.THEME_U)) {
				return SkinColors.SKIN_R;
			} else if (skinKey.equals(ThemeColors.THEME_V)) {
				return SkinColors.SKIN_S;
			} else if (skinKey.equals(ThemeColors.THEME_W)) {
				return SkinColors.SKIN_T;
			} else if (skinKey.equals(ThemeColors.THEME_X)) {
				return SkinColors.SKIN_U;
			} else if (skinKey.equals(ThemeColors.THEME_Y)) {
				return SkinColors.SKIN_V;
			} else if (skinKey.equals(ThemeColors.THEME_Z)) {
				return SkinColors.SKIN_W;
			} else if (skinKey.equals(ThemeColors.THEME_a0)) {
				return SkinColors.SKIN_X;
			} else if (skinKey.equals(ThemeColors.THEME_b0)) {
				return SkinColors.SKIN_Y;
			} else if (skinKey.equals(ThemeColors.THEME_c0)) {
				return SkinColors.SKIN_Z;

			} else if (skinKey.equals(ThemeColors.THEME_d0)) {
				return SkinColors.SKIN_a0;
			} else if (skinKey.equals(ThemeColors.THEME_e0)) {
				return SkinColors.SKIN_b0;
			} else if (skinKey.equals(ThemeColors.THEME_f0)) {
				return SkinColors.SKIN_c0;
			} else if (skinKey.equals(ThemeColors.THEME_g0)) {
				return SkinColors.SKIN_d0;
			} else if (skinKey.equals(ThemeColors.THEME_h0)) {
				return SkinColors.SKIN_e0;
			} else if (skinKey.equals(ThemeColors.THEME_i0)) {
				return SkinColors.SKIN_f0;
			} else if (skinKey.equals(ThemeColors.THEME_j0)) {
				return SkinColors.SKIN_g0;
			} else if (skinKey.equals(ThemeColors.THEME_k0)) {
				return SkinColors.SKIN_h0;
			} else if (skinKey.equals(ThemeColors.THEME_l0)) {
				return SkinColors.SKIN_i0;
			} else if (skinKey.equals(ThemeColors.THEME_m0)) {
				return SkinColors.SKIN_j0;
			} else if (skinKey.equals(ThemeColors.THEME_n0)) {
				return SkinColors.SKIN_k0;
			} else if (skinKey.equals(ThemeColors.THEME_o0)) {
				return SkinColors.SKIN_l0;
			} else if (skinKey.equals(ThemeColors.THEME_p0)) {
				return SkinColors.SKIN_m0;
			} else if (skinKey.equals(ThemeColors.THEME_q0)) {
				return SkinColors.SKIN_n0;
			} else if (skinKey.equals(ThemeColors.THEME_r0)) {
				return SkinColors.SKIN_o0;
			} else if (skinKey.equals(ThemeColors.THEME_s0)) {
				return SkinColors.SKIN_p0;
			} else if (skinKey.equals(ThemeColors.THEME_t0)) {
				return SkinColors.SKIN_q0;
			} else if (skinKey.equals(ThemeColors.THEME_u0)) {
				return SkinColors.SKIN_r0;
			} else if (skinKey.equals(ThemeColors.THEME_v0)) {
				return SkinColors.SKIN_s0;
			} else if (skinKey.equals(ThemeColors.THEME_w0)) {
				return SkinColors.SKIN_t0;
			} else if (skinKey.equals(ThemeColors.THEME_x0)) {
				return SkinColors.SKIN_u0;
			} else if (skinKey.equals(ThemeColors.THEME_y0)) {
				return SkinColors.SKIN_v0;
			} else if (skinKey.equals(ThemeColors.THEME_z0)) {
				return SkinColors.SKIN_w0;
			} else if (skinKey.equals(ThemeColors.THEME_A0)) {
				return SkinColors.SKIN_x0;
			} else if (skinKey.equals(ThemeColors.THEME_B0)) {
				return SkinColors.SKIN_y0;
			} else if (skinKey.equals(ThemeColors.THEME_C0)) {
				return SkinColors.SKIN_z0;
			} else if (skinKey.equals(ThemeColors.THEME_D0)) {
				return SkinColors.SKIN_A0;
			} else if (skinKey.equals(ThemeColors.THEME_J0)) {
				return SkinColors.SKIN_G0;
			} else if (skinKey.equals(ThemeColors.THEME_E0)) {
				return SkinColors.SKIN_B0;
			} else if (skinKey.equals(ThemeColors.THEME_F0)) {
				return SkinColors.SKIN_C0;
			} else if (skinKey.equals(ThemeColors.THEME_G0)) {
				return SkinColors.SKIN_D0;
			} else if (skinKey.equals(ThemeColors.THEME_H0)) {
				return SkinColors.SKIN_E0;
			} else if (skinKey.equals(ThemeColors.THEME_I0)) {
				return SkinColors.SKIN_F0;
			} else if (skinKey.equals(ThemeColors.THEME_b)) {
				return SkinColors.SKIN_I0;
			} else if (skinKey.equals(ThemeColors.THEME_a)) {
				return SkinColors.SKIN_H0;
			} else if (skinKey.equals(ThemeColors.THEME_c)) {
				// The last three branches match the outside-prefix table key for key, so THEME_b,
				// THEME_a and THEME_c resolve the same way in both SkinColors-based tables.
				return SkinColors.SKIN_J0;
			}

			// Same black default as the outside-prefix table, so a key missing from both
			// SkinColors tables looks the same whichever of the two is active.
			return 0xFF000000;
		} else if (SkinManager.getSkinMode() == SkinModes.MODE_b) {
			// Second skin mode: colors come from the alternate table, unknown keys fall back to white

			if (skinKey.equals(ThemeColors.THEME_d)) {
				// Every branch below returns an AltSkinColors constant; SkinColors is never read
				// in this mode.
				return AltSkinColors.ALT_SKIN_a;
			} else if (skinKey.equals(ThemeColors.THEME_e)) {
				return AltSkinColors.ALT_SKIN_b;
			} else if (skinKey.equals(ThemeColors.THEME_f)) {
				return AltSkinColors.ALT_SKIN_c;
			} else if (skinKey.equals(ThemeColors.THEME_g)) {
				return AltSkinColors.ALT_SKIN_d;
			} else if (skinKey.equals(ThemeColors.THEME_h)) {
				return AltSkinColors.ALT_SKIN_e;
			} else if (skinKey.equals(ThemeColors.THEME_i)) {
				return AltSkinColors.ALT_SKIN_f;
			} else if (skinKey.equals(ThemeColors.THEME_j)) {
				return AltSkinColors.ALT_SKIN_g;
			} else if (skinKey.equals(ThemeColors.THEME_k)) {
				return AltSkinColors.ALT_SKIN_h;
			} else if (skinKey.equals(ThemeColors.THEME_l)) {
				return AltSkinColors.ALT_SKIN_i;
			} else if (skinKey.equals(ThemeColors.THEME_m)) {
				return AltSkinColors.ALT_SKIN_j;
			} else if (skinKey.equals(ThemeColors.THEME_n)) {
				return AltSkinColors.ALT_SKIN_k;
			} else if (skinKey.equals(ThemeColors.THEME_o)) {
				return AltSkinColors.ALT_SKIN_l;
			} else if (skinKey.equals(ThemeColors.THEME_p)) {
				return AltSkinColors.ALT_SKIN_m;
			} else if (skinKey.equals(ThemeColors.THEME_q)) {
				return AltSkinColors.ALT_SKIN_n;
			} else if (skinKey.equals(ThemeColors.THEME_r)) {
				return AltSkinColors.ALT_SKIN_o;
			} else if (skinKey.equals(ThemeColors.THEME_s)) {
				return AltSkinColors.ALT_SKIN_p;
			} else if (skinKey.equals(ThemeColors.THEME_t)) {
				return AltSkinColors.ALT_SKIN_q;
			} else if (skinKey.equals(ThemeColors.THEME_u)) {
				return AltSkinColors.ALT_SKIN_r;
			} else if (skinKey.equals(ThemeColors.THEME_v)) {
				return AltSkinColors.ALT_SKIN_s;
			} else if (skinKey.equals(ThemeColors.THEME_w)) {
				return AltSkinColors.ALT_SKIN_t;

			} else if (skinKey.equals(ThemeColors.THEME_x)) {
				return AltSkinColors.ALT_SKIN_u;
			} else if (skinKey.equals(ThemeColors.THEME_y)) {
				return AltSkinColors.ALT_SKIN_v;
			} else if (skinKey.equals(ThemeColors.THEME_z)) {
				return AltSkinColors.ALT_SKIN_w;
			} else if (skinKey.equals(ThemeColors.THEME_A)) {
				return AltSkinColors.ALT_SKIN_x;
			} else if (skinKey.equals(ThemeColors.THEME_B)) {
				return AltSkinColors.ALT_SKIN_y;
			} else if (skinKey.equals(ThemeColors.THEME_C)) {
				return AltSkinColors.ALT_SKIN_z;
			} else if (skinKey.equals(ThemeColors.THEME_D)) {
				return AltSkinColors.ALT_SKIN_A;
			} else if (skinKey.equals(ThemeColors.THEME_E)) {
				return AltSkinColors.ALT_SKIN_B;
			} else if (skinKey.equals(ThemeColors.THEME_F)) {
				return AltSkinColors.ALT_SKIN_C;
			} else if (skinKey.equals(ThemeColors.THEME_G)) {
				return AltSkinColors.ALT_SKIN_D;
			} else if (skinKey.equals(ThemeColors.THEME_H)) {
				return AltSkinColors.ALT_SKIN_E;
			} else if (skinKey.equals(ThemeColors.THEME_I)) {
				return AltSkinColors.ALT_SKIN_F;
			} else if (skinKey.equals(ThemeColors.THEME_K)) {
				// Suffixes here do not line up with the SkinColors tables. THEME_K gives
				// ALT_SKIN_G here but SKIN_H there, and THEME_X gives ALT_SKIN_S against SKIN_U,
				// so a change to one key has to be made separately in each table.
				return AltSkinColors.ALT_SKIN_G;
			} else if (skinKey.equals(ThemeColors.THEME_L)) {
				return AltSkinColors.ALT_SKIN_H;

			} else if (skinKey.equals(ThemeColors.THEME_M)) {
				return AltSkinColors.ALT_SKIN_I;
			} else if (skinKey.equals(ThemeColors.THEME_N)) {
				return AltSkinColors.ALT_SKIN_J;
			} else if (skinKey.equals(ThemeColors.THEME_O)) {
				return AltSkinColors.ALT_SKIN_K;
			} else if (skinKey.equals(ThemeColors.THEME_P)) {
				return AltSkinColors.ALT_SKIN_L;
			} else if (skinKey.equals(ThemeColors.THEME_Q)) {
				return AltSkinColors.ALT_SKIN_M;
			} else if (skinKey.equals(ThemeColors.THEME_R)) {
				return AltSkinColors.ALT_SKIN_N;
			} else if (skinKey.equals(ThemeColors.THEME_S)) {
				return AltSkinColors.ALT_SKIN_O;
			} else if (skinKey.equals(ThemeColors.THEME_T)) {
				return AltSkinColors.ALT_SKIN_P;
			} else if (skinKey.equals(ThemeColors.THEME_U)) {
				return AltSkinColors.ALT_SKIN_Q;
			} else if (skinKey.equals(ThemeColors.THEME_V)) {
				return AltSkinColors.ALT_SKIN_R;
			} else if (skinKey.equals(ThemeColors.THEME_W)) {
				return AltSkinColors.ALT_SKIN_N;
			} else if (skinKey.equals(ThemeColors.THEME_X)) {
				return AltSkinColors.ALT_SKIN_S;
			} else if (skinKey.equals(ThemeColors.THEME_Y)) {
				return AltSkinColors.ALT_SKIN_T;
			} else if (skinKey.equals(ThemeColors.THEME_Z)) {
				return AltSkinColors.ALT_SKIN_U;
			} else if (skinKey.equals(ThemeColors.THEME_a0)) {
				return AltSkinColors.ALT_SKIN_V;
			} else if (skinKey.equals(ThemeColors.THEME_b0)) {
				return AltSkinColors.ALT_SKIN_W;
			} else if (skinKey.equals(ThemeColors.THEME_c0)) {
				return AltSkinColors.ALT_SKIN_X;
			} else if (skinKey.equals(ThemeColors.THEME_d0)) {
				return AltSkinColors.ALT_SKIN_Y;
			} else if (skinKey.equals(ThemeColors.THEME_e0)) {
				return AltSkinColors.ALT_SKIN_Z;
			} else if (skinKey.equals(ThemeColors.THEME_f0)) {
				return AltSkinColors.ALT_SKIN_a0;
			} else if (skinKey.equals(ThemeColors.THEME_g0)) {
				return AltSkinColors.ALT_SKIN_b0;
			} else if (skinKey.equals(ThemeColors.THEME_h0)) {
				return AltSkinColors.ALT_SKIN_c0;
			} else if (skinKey.equals(ThemeColors.THEME_i0)) {
				return AltSkinColors.ALT_SKIN_d0;
			} else if (skinKey.equals(ThemeColors.THEME_j0)) {
				return AltSkinColors.ALT_SKIN_e0;
			} else if (skinKey.equals(ThemeColors.THEME_k0)) {
				return AltSkinColors.ALT_SKIN_f0;

			} else if (skinKey.equals(ThemeColors.THEME_l0)) {
				return AltSkinColors.ALT_SKIN_g0;
			} else if (skinKey.equals(ThemeColors.THEME_m0)) {
				return AltSkinColors.ALT_SKIN_h0;
			} else if (skinKey.equals(ThemeColors.THEME_n0)) {
				return AltSkinColors.ALT_SKIN_i0;
			} else if (skinKey.equals(ThemeColors.THEME_o0)) {
				return AltSkinColors.ALT_SKIN_j0;
			} else if (skinKey.equals(ThemeColors.THEME_p0)) {
				return AltSkinColors.ALT_SKIN_k0;
			} else if (skinKey.equals(ThemeColors.THEME_q0)) {
				return AltSkinColors.ALT_SKIN_l0;
			} else if (skinKey.equals(ThemeColors.THEME_r0)) {
				return AltSkinColors.ALT_SKIN_m0;
			} else if (skinKey.equals(ThemeColors.THEME_s0)) {
				return AltSkinColors.ALT_SKIN_n0;
			} else if (skinKey.equals(ThemeColors.THEME_t0)) {
				return AltSkinColors.ALT_SKIN_o0;
			} else if (skinKey.equals(ThemeColors.THEME_u0)) {
				return AltSkinColors.ALT_SKIN_p0;
			} else if (skinKey.equals(ThemeColors.THEME_v0)) {
				return AltSkinColors.ALT_SKIN_q0;
			} else if (skinKey.equals(ThemeColors.THEME_w0)) {
				return AltSkinColors.ALT_SKIN_r0;
			} else if (skinKey.equals(ThemeColors.THEME_x0)) {
				return AltSkinColors.ALT_SKIN_s0;
			} else if (skinKey.equals(ThemeColors.THEME_y0)) {
				return AltSkinColors.ALT_SKIN_t0;
			} else if (skinKey.equals(ThemeColors.THEME_z0)) {
				return AltSkinColors.ALT_SKIN_u0;
			} else if (skinKey.equals(ThemeColors.THEME_A0)) {
				return AltSkinColors.ALT_SKIN_v0;
			} else if (skinKey.equals(ThemeColors.THEME_B0)) {
				return AltSkinColors.ALT_SKIN_w0;
			} else if (skinKey.equals(ThemeColors.THEME_C0)) {
				return AltSkinColors.ALT_SKIN_x0;
			} else if (skinKey.equals(ThemeColors.THEME_D0)) {
				return AltSkinColors.ALT_SKIN_y0;
			} else if (skinKey.equals(ThemeColors.THEME_J0)) {
				// THEME_J0 again sits between D0 and E0, taking ALT_SKIN_E0 while E0 takes
				// ALT_SKIN_z0, so reading across by position gives the wrong pairing.
				return AltSkinColors.ALT_SKIN_E0;
			} else if (skinKey.equals(ThemeColors.THEME_E0)) {
				return AltSkinColors.ALT_SKIN_z0;
			} else if (skinKey.equals(ThemeColors.THEME_F0)) {
				return AltSkinColors.ALT_SKIN_A0;
			} else if (skinKey.equals(ThemeColors.THEME_G0)) {
				return AltSkinColors.ALT_SKIN_B0;
			} else if (skinKey.equals(ThemeColors.THEME_H0)) {
				return AltSkinColors.ALT_SKIN_C0;
			} else if (skinKey.equals(ThemeColors.THEME_I0)) {
				return AltSkinColors.ALT_SKIN_D0;
			} else if (skinKey.equals(ThemeColors.THEME_b)) {

				// THEME_b maps to ALT_SKIN_G0 and THEME_a to ALT_SKIN_F0, the same crossed order
				// the SkinColors tables use for these two keys.
				return AltSkinColors.ALT_SKIN_G0;
			} else if (skinKey.equals(ThemeColors.THEME_a)) {

				return AltSkinColors.ALT_SKIN_F0;
			} else if (skinKey.equals(ThemeColors.THEME_c)) {
				return AltSkinColors.ALT_SKIN_H0;
			}
			// So the same unmatched key comes back white under MODE_b but black under MODE_a or a
			// skin outside the prefix, which callers see as a different colour for the same miss.
			return 0xFFFFFFFF;
		} else {
			// Reached only when the skin name is null or starts with PREFIX_a and the mode is
			// neither MODE_a nor MODE_b.
			if (debugEnabled) {
				Log.e(logTag, "不屬於任何主題，請重新設定或新增SkinMode，請參閱SkinMode.class");
			}
			// Black here as well, so while debugEnabled is false an unrecognised mode cannot be
			// told apart from an unknown key by the return value alone.
			return 0xFF000000;
		}

	}

	/**
	 * Forwards unchanged, so it shares every branch, every fallback and the handling of "#"
	 * literals with getSkinColor.
	 */
	public static int getColor(String skinKey) {
		return getSkinColor(skinKey);
	}

}
