// Stand-in for Media3's Player.Listener under its obfuscated name, with the callbacks its two implementers override;
// the stand-in player (androidx.media3.exoplayer.ExoPlayer) calls q (playback state, playWhenReady), O (isPlaying), t and A (error).
package h0;

import java.util.List;

public interface V_2 {
    void A(o0.n_2 error);
    void C(boolean isLoading);
    void D(T_2 playbackParameters);
    void E(int width, int height);
    void F(U_2 commands);
    void J(K_2 mediaMetadata);
    void M(k0_2 tracks);
    void N(int reason, W_2 oldPosition, W_2 newPosition);
    void O(boolean isPlaying);
    void a(int value);
    void b(int value);
    void c(Q_2 videoSize);
    void e(int value);
    void f(i0_2 value);
    void g(boolean value);
    void h();
    void i(n0_2 value);
    void j(boolean value);
    void k(f_2 deviceInfo);
    void m(List cues);
    void n(M_2 value);
    void p(m_2 value);
    void q(int playbackState, boolean playWhenReady);
    void r(int volume, boolean muted);
    void s(H_2 timeline, int reason);
    void t(o0.n_2 error);
    void u(float volume);
    void x(int reason);
    void y(j0.c_2 value);
}
