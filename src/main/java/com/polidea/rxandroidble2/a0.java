/*
 * Builds a three-level graph of javax.inject Provider fields for a BLE client: a client component
 * c created from an Android Context, a device component g for one MAC address, and a connection
 * component e set up with auto-connect, single-thread and timeout settings. Each level is created
 * through a small builder (b for c, f for g, d for e). The builder stores its inputs, checks them
 * in a() and passes them to the component constructor, which wires every provider field at once.
 * Child components keep references to their parents and reach parent providers through static
 * accessors such as c.i or g.h. The client comes from c.a(), the device object from g.a() and the
 * connection from e.d().
 */
package com.polidea.rxandroidble2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import com.polidea.rxandroidble2.internal.connection.e1;
import com.polidea.rxandroidble2.internal.connection.g1;
import com.polidea.rxandroidble2.internal.connection.h1;
import com.polidea.rxandroidble2.internal.connection.i1;
import com.polidea.rxandroidble2.internal.connection.j1;
import com.polidea.rxandroidble2.internal.connection.l1;
import com.polidea.rxandroidble2.internal.connection.m1;
import com.polidea.rxandroidble2.internal.connection.n1;
import com.polidea.rxandroidble2.internal.connection.p0;
import com.polidea.rxandroidble2.internal.connection.r0;
import com.polidea.rxandroidble2.internal.scan.e0;
import com.polidea.rxandroidble2.internal.scan.f0;
import com.polidea.rxandroidble2.internal.scan.g0;
import com.polidea.rxandroidble2.internal.util.h0;

import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Entry point: a() hands out a new b builder on each call, and the caller must pass a Context
 * through b.b before b.a() builds the client component.
 */
public final class a0 {
    public static com.polidea.rxandroidble2.a.a_2 a() {
        return new b();
    }

    /**
     * Client-level component. Every provider field is wired once by m() during construction, and
     * a() reads W, which sits at the end of the chain that m() builds.
     */
    public static final class c implements com.polidea.rxandroidble2.a {
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.cache.b> A;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.a.a_2> B;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.n> C;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.k> D;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.g> E;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.a0> F;
        public bleshadow.javax.inject.Provider<e0> G;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.b> H;
        public bleshadow.javax.inject.Provider<g0> I;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.i0> J;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.d0> K;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.t> L;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.v> M;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.s> N;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.i> O;
        public bleshadow.javax.inject.Provider<io.reactivex.q> P;
        public bleshadow.javax.inject.Provider<ExecutorService> Q;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.a.b> R;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.d> S;
        public bleshadow.javax.inject.Provider<String[][]> T;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.j> U;
        public bleshadow.javax.inject.Provider<i0> V;
        public bleshadow.javax.inject.Provider<RxBleClient> W;
        public bleshadow.javax.inject.Provider<Context> c_4;
        public bleshadow.javax.inject.Provider<ContentResolver> d_3;
        public bleshadow.javax.inject.Provider<LocationManager> e_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.m> f_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.o> g_3;
        public bleshadow.javax.inject.Provider<Integer> h_3;
        public bleshadow.javax.inject.Provider<Boolean> i_2;
        public bleshadow.javax.inject.Provider<String[][]> j_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.q> k_2;
        public bleshadow.javax.inject.Provider<Boolean> l;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.a0> m_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.c0> n_3;
        public bleshadow.javax.inject.Provider<BluetoothManager> o_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.c> p_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.g0> q_2;
        public bleshadow.javax.inject.Provider<ExecutorService> r_2;
        public bleshadow.javax.inject.Provider<io.reactivex.q> s_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.b> t_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.a> u_2;
        public bleshadow.javax.inject.Provider<c0> v_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.x> w_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.v> x_2;
        public bleshadow.javax.inject.Provider<io.reactivex.k<Boolean>> y_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.s> z_2;
        /**
         * Self reference, read through the static g accessor so the anonymous builder provider in
         * m() can hand this component to each new f.
         */
        public final a0.c b_4 = this;
        /**
         * Context given to the constructor. Apart from the c_4 provider built from it, e.e() reads
         * it through h() to build a util.b on each call.
         */
        public final Context a_5;

        /**
         * Static accessors like this one let the nested g, e and d classes fetch a client provider
         * through the component reference they hold. This one returns s_2, which m() builds from
         * the r_2 provider.
         */
        public static bleshadow.javax.inject.Provider b(a0.c component) {
            return component.s_2;
        }

        public static bleshadow.javax.inject.Provider c(a0.c component) {
            return component.o_2;
        }

        public static bleshadow.javax.inject.Provider d(a0.c component) {
            return component.u_2;
        }

        /**
         * Unlike its neighbours, this accessor returns a value rather than a provider: n() builds
         * a new util.g0 on every call, so each g.i() call gets its own instance.
         */
        public static com.polidea.rxandroidble2.internal.util.g0 e(a0.c component) {
            return component.n();
        }

        public static bleshadow.javax.inject.Provider f(a0.c component) {
            return component.U;
        }

        /**
         * Returns b_4, which is the component itself.
         */
        public static a0.c g(a0.c component) {
            return component.b_4;
        }

        public static Context h(a0.c component) {
            return component.a_5;
        }

        public static bleshadow.javax.inject.Provider i(a0.c component) {
            return component.q_2;
        }

        public static bleshadow.javax.inject.Provider j(a0.c component) {
            return component.v_2;
        }

        public static bleshadow.javax.inject.Provider k(a0.c component) {
            return component.P;
        }

        public static bleshadow.javax.inject.Provider l(a0.c component) {
            return component.Q;
        }

        @Override
        public RxBleClient a() {
            return W.get();
        }

        /**
         * Wires the graph in dependency order. Each factory receives the provider objects
         * themselves, so a field passed before its assignment would go in as null; any reordering
         * must keep every assignment ahead of its first use.
         */
        public final void m(Context context) {
            // c_4 is assigned inside the call from the constructor's context, so it exists before
            // d_3 is built from it.
            d_3 = i.a(c_4 = bleshadow.dagger.internal.d.a(context));
            // The result is stored in e_3 and also kept as a local of type r, so util.n can take
            // it in that form next to d_3 to build f_3.
            r locationManagerFactory = (r) (e_3 = r.a(c_4));
            f_3 = com.polidea.rxandroidble2.internal.util.n.a(d_3, locationManagerFactory);
            g_3 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.util.p.a(c_4));
            h_3 = y.a(c_4);
            i_2 = bleshadow.dagger.internal.b.b(q.a(c_4));
            // j_3 is built from h_3 and i_2, so both must already be assigned. The same value is
            // passed on as stringArraysFactory to build k_2.
            v stringArraysFactory = (v) (j_3 = v.a(j.a(), h_3, i_2));
            k_2 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.util.r.a(g_3, stringArraysFactory));
            l = o.a(c_4, j.a());
            // m_2 and n_3 share f_3, k_2 and l; m_2 also takes h_3, and n_3 also takes i_2.
            m_2 = com.polidea.rxandroidble2.internal.util.b0.a(f_3, k_2, h_3, j.a(), l);
            n_3 = com.polidea.rxandroidble2.internal.util.d0.a(f_3, k_2, l, i_2);
            // o_2 is assigned inside the call from c_4, and p_2 is then built on it. o_2 is also
            // handed to the connection level through c.c.
            p_2 = com.polidea.rxandroidble2.internal.util.d.a(o_2 = com.polidea.rxandroidble2.f.a(c_4));
            // q_2 is a root for later wiring: z_2, G, I, J, L, S and V take it, and so do the
            // device and connection levels through c.i.
            q_2 = h0.a(com.polidea.rxandroidble2.b.a());
            // Evaluated innermost first: r_2 from d.a(), then s_2 from r_2, then t_3 from s_2, and
            // finally u_2 wrapping t_3. r_2 is reused for R, and s_2 goes to V and to the
            // connection level.
            u_2 = bleshadow.dagger.internal.b.b(t_3 = com.polidea.rxandroidble2.internal.serialization.c.a(s_2 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.e.a(r_2 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.d.a())))));
            v_2 = d0.a(c_4);
            // w_2 combines m_2 and n_3, so it must follow both. It then feeds x_2, z_2, L and V.
            t statusFactory = (t) (w_2 = t.a(j.a(), com.polidea.rxandroidble2.internal.util.z.a(), m_2, n_3));
            x_2 = com.polidea.rxandroidble2.internal.util.w.a(c_4, statusFactory);
            s booleanStreamFactory = (s) (y_2 = s.a(j.a(), x_2));
            // z_2 gathers q_2, v_2, the y_2 stream factory and w_2, so it must come after all
            // four.
            z_2 = com.polidea.rxandroidble2.internal.util.t.a(q_2, (bleshadow.javax.inject.Provider) v_2, booleanStreamFactory, w_2,
                    com.polidea.rxandroidble2.g.a());
            A = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.cache.c.a());
            // B yields a new f on every get(), each bound to this component, because g(this)
            // returns b_4, which is this. C takes A and this provider, so every device component
            // it builds points back to this client.
            bleshadow.javax.inject.Provider builderProvider = (B = new bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.a.a_2>() {
                @Override
                public com.polidea.rxandroidble2.internal.a.a_2 get() {
                    return new f(a0.c.g(a0.c.this));
                }
            });
            C = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.o.a(A, builderProvider));
            D = bleshadow.dagger.internal.b.b(p.a(j.a(), com.polidea.rxandroidble2.internal.scan.m.a(),
                    com.polidea.rxandroidble2.internal.scan.p.a()));
            E = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.scan.h.a(com.polidea.rxandroidble2.internal.util.j0.a(),
                    D));
            com.polidea.rxandroidble2.internal.scan.b0 sharedScanFactory = (com.polidea.rxandroidble2.internal.scan.b0) (F = com.polidea.rxandroidble2.internal.scan.b0.a(com.polidea.rxandroidble2.g.a()));
            G = f0.a(q_2, E, sharedScanFactory);
            com.polidea.rxandroidble2.internal.scan.c scanFactory = (com.polidea.rxandroidble2.internal.scan.c) (H = com.polidea.rxandroidble2.internal.scan.c.a(j.a()));
            I = com.polidea.rxandroidble2.internal.scan.h0.a(q_2, E, F, scanFactory);
            J = com.polidea.rxandroidble2.internal.scan.j0.a(q_2, E, F, H);
            K = bleshadow.dagger.internal.b.b(x.a(j.a(), G, I, J));
            // L is assigned inside the call, so M is built from the new L, and N on the next line
            // takes both.
            M = com.polidea.rxandroidble2.internal.scan.w.a(L = com.polidea.rxandroidble2.internal.scan.u.a(q_2, w_2),
                    com.polidea.rxandroidble2.g.a());
            N = w.a(j.a(), L, M);
            O = com.polidea.rxandroidble2.internal.scan.j.a(C);
            P = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.c.a());
            // Q is also kept as a local so it can be passed to R next to r_2 and P.
            bleshadow.javax.inject.Provider executorProvider = Q = bleshadow.dagger.internal.b.b(h.a());
            R = n.a(r_2, P, executorProvider);
            // S reuses q_2, H, E and O from the scan wiring above.
            S = com.polidea.rxandroidble2.internal.scan.e.a(q_2, H, E, O);
            u extraStringArraysFactory = (u) (T = u.a(j.a(), h_3));
            // U is built from g_3 and T; besides V, the device level reads it through c.f.
            U = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.util.k.a(g_3, extraStringArraysFactory));
            // V takes sixteen providers, including the scan providers K, N, O and S. It must come
            // last because it reads every one of them, and W wraps V as the provider that a()
            // reads.
            W = bleshadow.dagger.internal.b.b(V = j0.a(p_2, q_2, u_2, (bleshadow.javax.inject.Provider) v_2,
                    com.polidea.rxandroidble2.internal.util.j0.a(), w_2, z_2, C, K, N, (bleshadow.javax.inject.Provider) O,
                    s_2, R, (bleshadow.javax.inject.Provider) S, k_2, U));
        }

        /**
         * Builds a new util.g0 from a.c.a() on each call; nothing is cached.
         */
        public final com.polidea.rxandroidble2.internal.util.g0 n() {
            return new com.polidea.rxandroidble2.internal.util.g0(com.polidea.rxandroidble2.a.c.a());
        }

        /**
         * Stores the context before m() runs. m() works from the parameter, and a_5 serves the h
         * accessor.
         */
        public c(Context context) {
            this.a_5 = context;
            m(context);
        }
    }

    /**
     * Device-level component for one MAC address, created by f together with its parent client.
     * The constructor stores both and wires providers through j(), and a() returns the value from
     * provider i cast to k0.
     */
    public static final class g implements com.polidea.rxandroidble2.internal.a {
        public bleshadow.javax.inject.Provider<String> d_3;
        public bleshadow.javax.inject.Provider<BluetoothDevice> e_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.c.a> f_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.s> g_3;
        /**
         * Connection-state relay provider. It is passed to both i and j, so the device object and
         * the l value draw from the same provider.
         */
        public bleshadow.javax.inject.Provider<com.jakewharton.rxrelay2.b<RxBleConnection.RxBleConnectionState>> h;
        public bleshadow.javax.inject.Provider i;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.l> j;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.operations.y> k;
        /**
         * Self reference, used by the anonymous d factory in j() through the static g accessor.
         */
        public final g c_4 = this;
        public final c b_4;
        public final String a;

        /**
         * Accessors like this one are used by the connection level e: b returns k, c returns j,
         * and h returns the MAC provider d_3.
         */
        public static bleshadow.javax.inject.Provider b(g component) {
            return component.k;
        }

        public static bleshadow.javax.inject.Provider c(g component) {
            return component.j;
        }

        /**
         * Delegates to i(), so each call looks up the BluetoothDevice again.
         */
        public static BluetoothDevice d(g component) {
            return component.i();
        }

        /**
         * Delegates to k(), which builds a new value per call, unlike the k provider field that
         * b() returns.
         */
        public static com.polidea.rxandroidble2.internal.operations.y e(g component) {
            return component.k();
        }

        public static c f(g component) {
            return component.b_4;
        }

        public static g g(g component) {
            return component.c_4;
        }

        public static bleshadow.javax.inject.Provider h(g component) {
            return component.d_3;
        }

        @Override
        public k0 a() {
            // i is an untyped provider, so its value is cast to k0 here.
            return (k0) i.get();
        }

        /**
         * Resolves the device from the stored MAC a and a new g0 from c.e, so each call also
         * creates a new g0.
         */
        public final BluetoothDevice i() {
            return com.polidea.rxandroidble2.internal.c.c(a, c.e(b_4));
        }

        /**
         * d_3 is assigned inside the call from the MAC address, so e_3 can be built from it
         * together with the client's q_2.
         */
        public final void j(String macAddress) {
            e_3 = com.polidea.rxandroidble2.internal.c.a(d_3 = bleshadow.dagger.internal.d.a(macAddress), c.i(b_4));
            // f_3 yields a new d builder on each get(), bound to the client and to this device.
            // Each connection is therefore configured on its own builder.
            f_3 = new bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.c.a>() {
                @Override
                public com.polidea.rxandroidble2.internal.connection.c.a get() {
                    return new d(g.f(g.this), g.g(g.this));
                }
            };
            // g_3 combines the client's u_2 and P with f_3, so f_3 must be assigned first.
            g_3 = com.polidea.rxandroidble2.internal.connection.t.a(c.d(b_4), f_3, c.k(b_4));
            bleshadow.javax.inject.Provider connectionStateRelayProvider = h = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.e.a());
            // i depends on e_3, g_3, h and the client's U, so it can only be built after all of
            // them.
            i = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.m.a(e_3,
                    (bleshadow.javax.inject.Provider) g_3, connectionStateRelayProvider, c.f(b_4)));
            j = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.d.a(h));
            // The k field is a provider from internal.g, which is separate from the value k()
            // builds through internal.f.
            k = com.polidea.rxandroidble2.internal.g.a(com.polidea.rxandroidble2.g.a());
        }

        public final com.polidea.rxandroidble2.internal.operations.y k() {
            return com.polidea.rxandroidble2.internal.f.a(com.polidea.rxandroidble2.g.c());
        }

        /**
         * Stores the parent client and the MAC before j() runs, because i() later reads both
         * fields.
         */
        public g(c clientComponent, String macAddress) {
            this.b_4 = clientComponent;
            a = macAddress;
            j(macAddress);
        }
    }

    /**
     * Connection-level component built by d from the client, the device and three settings. The
     * constructor keeps autoConnect in a_5 and wires providers in f().
     */
    public static final class e implements com.polidea.rxandroidble2.internal.connection.c {
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.b0> A;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.operations.h> B;
        public bleshadow.javax.inject.Provider C;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.a> e_3;
        public bleshadow.javax.inject.Provider f_3;
        public bleshadow.javax.inject.Provider<i1> g_3;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.e> h_3;
        public bleshadow.javax.inject.Provider<BluetoothGatt> i_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.logger.c> j_3;
        public bleshadow.javax.inject.Provider<m0> k_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.operations.y> l_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.operations.o> m_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.operations.m> n_3;
        public bleshadow.javax.inject.Provider o;
        public bleshadow.javax.inject.Provider p_2;
        public bleshadow.javax.inject.Provider q;
        public bleshadow.javax.inject.Provider r;
        public bleshadow.javax.inject.Provider<g1> s;
        public bleshadow.javax.inject.Provider t;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.j0> u;
        public bleshadow.javax.inject.Provider<Boolean> v_2;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.e0> w;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.h0> x_2;
        public bleshadow.javax.inject.Provider<m1> y;
        public bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.connection.d0> z;
        public final e d_3 = this;
        public final c b_4;
        public final g c_4;
        public final Boolean a_5;

        @Override
        public Set<com.polidea.rxandroidble2.internal.connection.m> a() {
            return bleshadow.dagger.internal.f.<com.polidea.rxandroidble2.internal.connection.m>c(3)
                    .a((com.polidea.rxandroidble2.internal.connection.m) r.get())
                    .a((com.polidea.rxandroidble2.internal.connection.m) C.get()).a(h_3.get()).b();
        }

        @Override
        public com.polidea.rxandroidble2.internal.operations.d b() {
            return com.polidea.rxandroidble2.internal.operations.e.a(g.d(c_4), e(), g_3.get(), e_3.get(), g.e(c_4), a_5,
                    (com.polidea.rxandroidble2.internal.connection.l) g.c(c_4).get());
        }

        @Override
        public i1 c() {
            return g_3.get();
        }

        @Override
        public RxBleConnection d() {
            return s.get();
        }

        /**
         * Builds a new util.b from the client context on each call.
         */
        public final com.polidea.rxandroidble2.internal.util.b e() {
            return new com.polidea.rxandroidble2.internal.util.b(c.h(b_4));
        }

        /**
         * Wires connection providers in dependency order. As in c.m(), every provider must be
         * assigned before it is passed to a later factory.
         */
        public final void f(Boolean autoConnect, Boolean runConnectionOperationsInSingleThread, m0 timeoutConfiguration) {
            e_3 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.connection.b.a());
            f_3 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.connection.a0.a(g.h(c_4), c.i(b_4),
                    c.j(b_4)));
            // g_3 combines the client's P with e_3, f_3 and r0.a(); c() returns its value.
            g_3 = bleshadow.dagger.internal.b.b(j1.a(c.k(b_4), e_3, f_3, r0.a()));
            // h_3 is built from the device MAC, f_3 and the client's Q and s_2 providers.
            h_3 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.serialization.f.a(g.h(c_4), f_3,
                    c.l(b_4), c.b(b_4)));
            i_2 = com.polidea.rxandroidble2.internal.connection.g.a(e_3);
            j_3 = com.polidea.rxandroidble2.internal.logger.d.a(com.polidea.rxandroidble2.internal.connection.h.a());
            // k_2 wraps the timeout configuration, and l_2 is built from it and also kept as
            // timeoutFactory for m_2.
            k_2 = bleshadow.dagger.internal.d.a(timeoutConfiguration);
            com.polidea.rxandroidble2.internal.connection.j timeoutFactory = (com.polidea.rxandroidble2.internal.connection.j) (l_2 = com.polidea.rxandroidble2.internal.connection.j.a(com.polidea.rxandroidble2.g.a(),
                    k_2));
            m_2 = com.polidea.rxandroidble2.internal.operations.p.a(g_3, i_2, timeoutFactory);
            // n_3 reuses g_3, i_2 and l_2 like m_2, and adds j_3, the client's s_2 and m_2 itself.
            com.polidea.rxandroidble2.internal.operations.n operationFactory = (com.polidea.rxandroidble2.internal.operations.n) (n_3 = com.polidea.rxandroidble2.internal.operations.n.a(g_3,
                    i_2, j_3, l_2, c.b(b_4), com.polidea.rxandroidble2.g.a(), m_2));
            // o and p_2 both take h_3 and n_3, and q then takes p_2, so this order must be kept.
            o = bleshadow.dagger.internal.b.b(l1.a((bleshadow.javax.inject.Provider) h_3, i_2, (bleshadow.javax.inject.Provider) operationFactory));
            p_2 = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.connection.v.a((bleshadow.javax.inject.Provider) h_3,
                    (bleshadow.javax.inject.Provider) n_3));
            q = bleshadow.dagger.internal.b.b(e1.a(m.a(), l.a(), k.a(), i_2, g_3, p_2));
            // r is built from g_3 and is also one of the three entries in the set that a()
            // returns.
            r = bleshadow.dagger.internal.b.b(p0.a(g_3, com.polidea.rxandroidble2.internal.connection.f.a()));
            // s starts as a placeholder so that providers built before the connection itself can depend on it
            bleshadow.javax.inject.Provider connectionBoundProvider = t = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.connection.m0.a(s = new bleshadow.dagger.internal.a<>(),
                    com.polidea.rxandroidble2.internal.connection.e.a()));
            // u takes s while it is still unfilled, along with t and n_3.
            u = com.polidea.rxandroidble2.internal.connection.k0.a((bleshadow.javax.inject.Provider) h_3, connectionBoundProvider,
                    (bleshadow.javax.inject.Provider) s, (bleshadow.javax.inject.Provider) n_3);
            // v_2 wraps the single-thread flag and, together with x_2 and y, builds z, which A
            // then wraps.
            v_2 = bleshadow.dagger.internal.d.a(runConnectionOperationsInSingleThread);
            x_2 = com.polidea.rxandroidble2.internal.connection.i0.a(w = com.polidea.rxandroidble2.internal.connection.f0.a(com.polidea.rxandroidble2.internal.connection.h.a()));
            n1 callbackFactory = (n1) (y = n1.a(w));
            A = com.polidea.rxandroidble2.internal.connection.c0.a(z = com.polidea.rxandroidble2.internal.connection.i.a(v_2,
                    x_2, callbackFactory));
            // Fills s with the h1-based provider. That provider takes u, which was itself built
            // from s, so this call has to follow u and A.
            bleshadow.dagger.internal.a.a(s,
                    bleshadow.dagger.internal.b.b(h1.a((bleshadow.javax.inject.Provider) h_3, g_3, i_2, o, q, r, p_2,
                    (bleshadow.javax.inject.Provider) n_3, (bleshadow.javax.inject.Provider) u, c.b(b_4), A)));
            // B draws on g_3, e_3, the device MAC, the client's o_2 and s_2, and the device's k
            // and j providers.
            B = com.polidea.rxandroidble2.internal.operations.i.a(g_3, e_3, g.h(c_4), c.c(b_4), c.b(b_4), g.b(c_4),
                    g.c(c_4));
            // C is built from the client's u_2 and B, and is the second entry in the set that a()
            // returns.
            C = bleshadow.dagger.internal.b.b(com.polidea.rxandroidble2.internal.connection.x.a(c.d(b_4), B));
        }

        /**
         * Stores both parents and autoConnect before f() runs, since e() and b() read these fields
         * later.
         */
        public e(c clientComponent, g deviceComponent, Boolean autoConnect, Boolean runConnectionOperationsInSingleThread, m0 timeoutConfiguration) {
            this.b_4 = clientComponent;
            this.c_4 = deviceComponent;
            this.a_5 = autoConnect;
            f(autoConnect, runConnectionOperationsInSingleThread, timeoutConfiguration);
        }
    }

    /**
     * Builder for a connection component. One is created per get() of the device's f_3 provider,
     * and the setters can be chained because each returns this.
     */
    public static final class d implements com.polidea.rxandroidble2.internal.connection.c.a {
        public Boolean c;
        public Boolean d;
        public m0 e_3;
        public final c a;
        public final g b;

        @Override
        public com.polidea.rxandroidble2.internal.connection.c a() {
            bleshadow.dagger.internal.e.a(c, Boolean.class);
            bleshadow.dagger.internal.e.a(d, Boolean.class);
            bleshadow.dagger.internal.e.a(e_3, m0.class);
            return new e(a, b, c, d, e_3);
        }

        @Override
        public d b(boolean autoConnect) {
            c = bleshadow.dagger.internal.e.b(autoConnect);
            return this;
        }

        @Override
        public d d(m0 timeoutConfiguration) {
            e_3 = bleshadow.dagger.internal.e.b(timeoutConfiguration);
            return this;
        }

        @Override
        public d c(boolean runConnectionOperationsInSingleThread) {
            d = bleshadow.dagger.internal.e.b(runConnectionOperationsInSingleThread);
            return this;
        }

        public d(c clientComponent, g deviceComponent) {
            a = clientComponent;
            b = deviceComponent;
        }
    }

    /**
     * Builder for a device component. The client's B provider creates a new one on each get().
     */
    public static final class f implements com.polidea.rxandroidble2.internal.a.a_2 {
        public String b;
        public final c a;

        @Override
        public com.polidea.rxandroidble2.internal.a a() {
            bleshadow.dagger.internal.e.a(b, String.class);
            return new g(a, b);
        }

        @Override
        public f b(String macAddress) {
            b = bleshadow.dagger.internal.e.b(macAddress);
            return this;
        }

        public f(c clientComponent) {
            a = clientComponent;
        }
    }

    /**
     * Builder for the client component, handed out by a0.a().
     */
    public static final class b implements com.polidea.rxandroidble2.a.a_2 {
        public Context a;

        public b() {}

        @Override
        public com.polidea.rxandroidble2.a a() {
            bleshadow.dagger.internal.e.a(a, Context.class);
            return new c(a);
        }

        @Override
        public b b(Context context) {
            a = bleshadow.dagger.internal.e.b(context);
            return this;
        }
    }
}
