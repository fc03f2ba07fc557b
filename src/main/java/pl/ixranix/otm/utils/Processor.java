package pl.ixranix.otm.utils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Fills and prunes documents of the schema packages (pl.gov.*), whose nested parts are bean
 * properties.
 */
public final class Processor {

  private Processor() {
  }

  /**
   * Gives every null property whose type is a model class a new instance, recursively, and
   * returns the same object.
   */
  public static <T> T expand(T obiekt) {
    try {
      for (PropertyDescriptor wlasciwosc : wlasciwosci(obiekt)) {
        if (model(wlasciwosc.getPropertyType()) && wlasciwosc.getWriteMethod() != null) {
          Object wartosc = wlasciwosc.getReadMethod().invoke(obiekt);
          if (wartosc == null) {
            wartosc = wlasciwosc.getPropertyType().getConstructor().newInstance();
            wlasciwosc.getWriteMethod().invoke(obiekt, wartosc);
          }
          expand(wartosc);
        }
      }
      return obiekt;
    } catch (ReflectiveOperationException | IntrospectionException wyjatek) {
      throw new IllegalStateException(wyjatek);
    }
  }

  /**
   * Returns null when the object holds no value at any depth, otherwise the object itself.
   */
  @Nullable
  public static <T> T collapse(@Nullable T obiekt) {
    return pusty(obiekt) ? null : obiekt;
  }

  private static boolean pusty(@Nullable Object wartosc) {
    if (wartosc == null || "".equals(wartosc)) {
      return true;
    }
    if (wartosc instanceof Collection) {
      return ((Collection<?>) wartosc).isEmpty();
    }
    if (!model(wartosc.getClass())) {
      return false;
    }
    try {
      for (PropertyDescriptor wlasciwosc : wlasciwosci(wartosc)) {
        if (!pusty(wlasciwosc.getReadMethod().invoke(wartosc))) {
          return false;
        }
      }
      return true;
    } catch (IllegalAccessException | InvocationTargetException | IntrospectionException wyjatek) {
      throw new IllegalStateException(wyjatek);
    }
  }

  private static boolean model(Class<?> typ) {
    return typ.getName().startsWith("pl.gov.") && !typ.isEnum();
  }

  private static PropertyDescriptor[] wlasciwosci(Object obiekt) throws IntrospectionException {
    return Introspector.getBeanInfo(obiekt.getClass(), Object.class).getPropertyDescriptors();
  }

}
