/*
 * Captures a generic type as a value, taken either from the type argument of an anonymous subclass
 * or from a given Type, and canonicalized through TypeUtils together with its raw class. Equality
 * follows the canonical type, and the hash is computed once at construction.
 */
package typetoken;

import typeutils.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
   public final Type type;
   public final Class<? super T> rawType;
   public final int hash;

   public TypeToken() {
      // Must be called through a parameterized subclass such as new TypeToken<List<String>>() {};
      // a plain subclass has a Class as its superclass and is rejected.
      Type superClass = this.getClass().getGenericSuperclass();

      if (superClass instanceof Class<?>)
         throw new RuntimeException("Missing type parameter.");

      this.type = TypeUtils.
         canonicalize(((ParameterizedType)superClass).getActualTypeArguments()[0]);

      this.rawType = (Class<? super T>)TypeUtils.getRawType(this.type);

      this.hash = this.type.hashCode();
   }

   public TypeToken(Type type) {
      this.type = TypeUtils.canonicalize(Objects.requireNonNull(type));

      this.rawType = (Class<? super T>)TypeUtils.getRawType(this.type);

      this.hash = this.type.hashCode();
   }

   @Override
   public final boolean equals(Object o) {
      return o instanceof TypeToken<?> && TypeUtils.equals(this.type, ((TypeToken<?>)o).type);
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }

   @Override
   public final String toString() {
      return TypeUtils.typeToString(this.type);
   }
}
