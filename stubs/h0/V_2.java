// Stand-in for Media3's Player.Listener under its obfuscated name. All callbacks are no-op defaults; the stand-in
// player (app.player.StreamPlayer) calls q (playback state, playWhenReady), O (isPlaying), t and A (error).
package h0;

import java.util.List;

public interface V_2 {
    default void A(o0.n_2 error) {}
    default void C(boolean isLoading) {}
    default void D(T_2 playbackParameters) {}
    default void E(int width, int height) {}
    default void F(U_2 commands) {}
    default void J(K_2 mediaMetadata) {}
    default void M(k0_2 tracks) {}
    default void N(int reason, W_2 oldPosition, W_2 newPosition) {}
    default void O(boolean isPlaying) {}
    default void a(int value) {}
    default void b(int value) {}
    default void c(Q_2 videoSize) {}
    default void e(int value) {}
    default void f(i0_2 value) {}
    default void g(boolean value) {}
    default void h() {}
    default void i(n0_2 value) {}
    default void j(boolean value) {}
    default void k(f_2 deviceInfo) {}
    default void m(List cues) {}
    default void n(M_2 value) {}
    default void p(m_2 value) {}
    default void q(int playbackState, boolean playWhenReady) {}
    default void r(int volume, boolean muted) {}
    default void s(H_2 timeline, int reason) {}
    default void t(o0.n_2 error) {}
    default void u(float volume) {}
    default void x(int reason) {}
    default void y(j0.c_2 value) {}
}
