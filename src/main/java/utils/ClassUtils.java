/*
 * Creates an object from a Class. For an enum it returns the first constant, and it throws
 * InstantiationException when the enum has no constants. For other types it calls the no-argument
 * constructor. Abstract classes and interfaces are refused before any reflection call. Each
 * reflective failure is rethrown as the same exception type, with the class name added to the
 * message.
 */
package utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public class ClassUtils {

    public static <T> T getInstance(Class<T> clazzName)
            throws InstantiationException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        T instance = null;

        if (clazzName.isEnum()) {
            // Handle enums
            T[] enumConstants = clazzName.getEnumConstants();
            if (enumConstants.length == 0) {
                throw new InstantiationException(clazzName.getName() + " is an enum with no constants.");
            }
            // Enums cannot be built through reflection, so for an enum with constants A and B this
            // returns A.
            instance = enumConstants[0]; // Return the first enum constant
        } else {
            // Check if the class is abstract or an interface
            if (Modifier.isAbstract(clazzName.getModifiers())) {
                // Modifier.isAbstract is also true for interfaces, so both are refused here.
                throw new InstantiationException(clazzName.getName() + " is an abstract class or interface and cannot be instantiated.");
            }

            try {
                // getDeclaredConstructor also finds non-public constructors; calling a private one
                // still fails with IllegalAccessException, because it is not made accessible.
                Constructor<T> declaredConstructor = clazzName.getDeclaredConstructor();
                instance = declaredConstructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new NoSuchMethodException(clazzName.getName() + " does not have a no-argument constructor.");
            } catch (InstantiationException e) {
                throw new InstantiationException("Failed to instantiate " + clazzName.getName() + ": " + e.getMessage());
            } catch (IllegalAccessException e) {
                throw new IllegalAccessException("Failed to access the constructor of " + clazzName.getName() + ": " + e.getMessage());
            } catch (InvocationTargetException e) {
                // Keeps the original exception as the wrapped target; if the constructor's
                // exception has no message, the text reads null.
                throw new InvocationTargetException(e, "Constructor threw an exception for " + clazzName.getName() + ": " + e.getTargetException().getMessage());
            }
        }

        return instance;
    }
}
