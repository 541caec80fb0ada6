/*
 * Checks the graph that build assembles from l1.a() with z0 over the app context, i8 over the
 * initialize parameters and a6 over a c6, closing with a(). One test compares two Didomi objects
 * field by field and then n0 and q0 objects for shared and distinct fields. Another expects
 * exceptions when one of the three modules is left out or null is given. The last reflects over
 * every j2 method, creates its parameter type and asserts no field stays null.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class l1Test {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final DidomiInitializeParameters mParameters = new DidomiInitializeParameters();
    private final c6 mC6 = new c6();

    private j2 build() {
        return l1.a().a(new z0(mContext)).a(new i8(mParameters)).a(new a6(mC6)).a();
    }

    /**
     * Fields are read reflectively, so they must be accessible; the failure names the class and
     * field.
     */
    private static void assertFilled(Object target) throws IllegalAccessException {
        for (Field field : target.getClass().getDeclaredFields()) {
            assertNotNull(target.getClass().getSimpleName() + "." + field.getName(), field.get(target));
        }
    }

    @Test
    public void injectsDidomiWithSharedSingletonsAndFreshUnscopedObjects() throws Exception {
        j2 component = build();
        Didomi first = new Didomi();
        Didomi second = new Didomi();
        component.a(first);
        component.a(second);
        assertFilled(first);
        assertSame(mParameters, first.parameters);
        assertSame(PreferenceManager.getDefaultSharedPreferences(mContext), first.preferences);
        for (Field field : Didomi.class.getDeclaredFields()) {
            // Every field holds the same object in both Didomi instances.
            assertSame(field.getName(), field.get(first), field.get(second));
        }

        n0 n = new n0();
        q0 q = new q0();
        component.a(n);
        component.a(q);
        assertSame(first.ah, n.ah);
        assertSame(n.b8, q.b8);
        // ah and b8 are the same objects across targets, while s0 and wg differ between n and q.
        assertNotSame(n.s0, q.s0);
        assertNotSame(n.wg, q.wg);
    }

    @Test
    public void buildDemandsTheModulesItCannotDefault() {
        assertThrows(IllegalStateException.class, () -> l1.a().a(new i8(mParameters)).a(new a6(mC6)).a());
        assertThrows(IllegalStateException.class, () -> l1.a().a(new z0(mContext)).a(new a6(mC6)).a());
        assertThrows(IllegalStateException.class, () -> l1.a().a(new z0(mContext)).a(new i8(mParameters)).a());
        assertThrows(NullPointerException.class, () -> l1.a().a((g) null));
    }

    @Test
    public void injectsEveryScreenAndView() throws Exception {
        j2 component = build();
        for (Method inject : j2.class.getDeclaredMethods()) {
            // Each target type needs an accessible no-argument constructor.
            Object target = inject.getParameterTypes()[0].getDeclaredConstructor().newInstance();
            inject.invoke(component, target);
            assertFilled(target);
        }
    }
}
