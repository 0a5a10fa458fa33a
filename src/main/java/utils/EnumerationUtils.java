package utils;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for working with enums, including checking for enum classes and constants.
 */
public class EnumerationUtils {

    /** The logger for this class. */
    private static final Logger LOG = LoggerFactory.getLogger(EnumerationUtils.class);

    /**
     * Finds an enum class by name within a given class and its nested classes.
     *
     * @param clazz The class to search within.
     * @param name The name of the enum class to find.
     * @return The enum class with the specified name, or null if not found.
     */
    public static Class<?> findEnumClass(Class<?> clazz, String name) {
        LOG.debug("Searching for enum class with name: {} in class: {}", name, clazz.getName());

        // Matches on simple name, case-insensitively, and never checks isEnum. The class itself,
        // or any nested class with that name, is returned even if it is not an enum.
        if (clazz.getSimpleName().equalsIgnoreCase(name)) {
            LOG.debug("Found matching enum class: {}", clazz.getName());
            return clazz;
        }

        // Depth-first: the first match in getDeclaredClasses order wins, and deeper levels are
        // searched through recursion.
        for (Class<?> nestedClass : clazz.getDeclaredClasses()) {
            Class<?> foundClass = findEnumClass(nestedClass, name);
            if (foundClass != null) {
                return foundClass;
            }
        }

        LOG.debug("No matching enum class found for name: {} in class: {}", name, clazz.getName());
        return null;
    }

    /**
     * Checks if an enum class exists within a given class or its nested classes.
     *
     * @param clazz The class to search within.
     * @param name The name of the enum class to check.
     * @return True if the enum class exists, false otherwise.
     */
    public static boolean checkEnumClass(Class<?> clazz, String name) {
        // Also true when the matching class is not an enum, since findEnumClass does not check.
        return findEnumClass(clazz, name) != null;
    }

    /**
     * Finds an enum constant by name within a given enum class or its nested enum classes.
     *
     * @param clazz The enum class to search within.
     * @param name The name of the enum constant to find.
     * @return The enum constant with the specified name, or null if not found.
     */
    public static Enum<?> findConstantInEnumeration(Class<?> clazz, String name) {
        LOG.debug("Searching for enum constant with name: {} in class: {}", name, clazz.getName());

        // A non-enum class skips the constant scan but is still searched through its nested
        // classes, so clazz need not be an enum.
        if (clazz.isEnum()) {
            for (Object enumConstant : clazz.getEnumConstants()) {
                Enum<?> enumConst = ((Enum<?>) enumConstant);
                // Case-insensitive, so "data" matches DATA. If two constants differ only by case,
                // the first declared wins.
                if (enumConst.name().equalsIgnoreCase(name)) {
                    LOG.debug("Found matching enum constant: {} in class: {}", enumConst, clazz.getName());
                    return enumConst;
                }
            }
        }

        // Constants of the outer enum take precedence over nested ones; the nested search stops at
        // the first hit.
        for (Class<?> nestedClass : clazz.getDeclaredClasses()) {
            Enum<?> found = findConstantInEnumeration(nestedClass, name);
            if (found != null) {
                return found;
            }
        }

        LOG.debug("No matching enum constant found for name: {} in class: {}", name, clazz.getName());
        return null;
    }

    /**
     * Checks if an enum constant exists within a given enum class or its nested enum classes.
     *
     * @param clazz The enum class to search within.
     * @param name The name of the enum constant to check.
     * @return True if the enum constant exists, false otherwise.
     */
    public static boolean checkConstantInEnumeration(Class<?> clazz, String name) {
        return findConstantInEnumeration(clazz, name) != null;
    }

    /**
     * Finds an enum constant by value within a specified class and enum name.
     *
     * @param clazz The class containing the enum.
     * @param enumName The name of the enum class to search.
     * @param value The name of the enum constant to find.
     * @return The enum constant with the specified value.
     * @throws IllegalArgumentException If the enum class or constant is not found.
     */
    public static Enum<?> findEnumConstantInClass(Class<?> clazz, String enumName, String value) {
        LOG.debug("Finding enum constant: {} in enum: {} within class: {}", value, enumName, clazz.getName());
        // The found class may not be an enum; constants are then looked up only in its nested
        // enums.
        Class<?> enumClass = findEnumClass(clazz, enumName);

        if (enumClass == null) {
            LOG.error("Enum class {} not found in {}", enumName, clazz.getName());
            throw new IllegalArgumentException("Enum class " + enumName + " not found in " + clazz.getName());
        }

        Enum<?> constant = findConstantInEnumeration(enumClass, value);
        if (constant == null) {
            LOG.error("Enum constant {} not found in enum class {}. Possible values are: {}", value, enumClass.getName(), enumClass.getEnumConstants());
            // Throws, whereas checkEnumConstantInClass logs a warning and returns false under the
            // same conditions.
            throw new IllegalArgumentException("Enum constant " + value + " not found in enum class " + enumClass.getName());
        }

        return constant;
    }

    /**
     * Checks if an enum constant exists within a specified class and enum name.
     *
     * @param clazz The class containing the enum.
     * @param enumName The name of the enum class to check.
     * @param value The name of the enum constant to check.
     * @return True if the enum constant exists, false otherwise.
     */
    public static boolean checkEnumConstantInClass(Class<?> clazz, String enumName, String value) {
        LOG.debug("Checking enum constant: {} in enum: {} within class: {}", value, enumName, clazz.getName());
        Class<?> enumClass = findEnumClass(clazz, enumName);

        if (enumClass == null) {
            LOG.warn("Enum class {} not found in {}", enumName, clazz.getName());
            return false;
        }

        Enum<?> constant = findConstantInEnumeration(enumClass, value);
        if (constant == null) {
            LOG.warn("Enum constant {} not found in enum class {}", value, enumClass.getName());
            return false;
        }

        return true;
    }

    /**
     * Converts a string to an enum constant of the specified enum type, case-insensitively.
     *
     * @param <E> The enum type.
     * @param enumType The enum class.
     * @param name The name of the enum constant.
     * @return The enum constant with the specified name.
     * @throws IllegalArgumentException If the enum name is null or no matching enum constant is found.
     */
    public static <E extends Enum<?>> E getEnumFromString(Class<E> enumType, String name) {
        LOG.debug("Converting string to enum constant: {} in enum type: {}", name, enumType.getName());
        // Checked up front because equalsIgnoreCase(null) is false, which would otherwise end in
        // the generic "no enum constant" error.
        if (name == null) {
            LOG.error("Enum name cannot be null");
            throw new IllegalArgumentException("Enum name cannot be null");
        }

        // Linear scan on every call; with case-only duplicates the first declared constant wins.
        for (E enumConstant : enumType.getEnumConstants()) {
            if (enumConstant.name().equalsIgnoreCase(name)) {
                LOG.debug("Found matching enum constant: {}", enumConstant);
                return enumConstant;
            }
        }

        // Constants A and B give "A, B", which is listed in both the log and the exception
        // message.
        String validNames = String.join(", ", Arrays.stream(enumType.getEnumConstants()).map(Enum::name).toArray(String[]::new));
        LOG.error("No enum constant {}.{}. Valid constants are: {}", enumType.getCanonicalName(), name, validNames);
        throw new IllegalArgumentException("No enum constant " + enumType.getCanonicalName() + "." + name + ". Valid constants are: " + validNames);
    }

    /**
     * Checks if a string corresponds to an enum constant of the specified enum type, case-insensitively.
     *
     * @param <E> The enum type.
     * @param enumType The enum class.
     * @param name The name of the enum constant.
     * @return True if the enum constant exists, false otherwise.
     */
    public static <E extends Enum<?>> boolean checkEnumFromString(Class<E> enumType, String name) {
        LOG.debug("Checking if string represents enum constant: {} in enum type: {}", name, enumType.getName());
        // Never throws: null or a miss gives false. A miss is logged at warn level, so probing
        // many strings produces that many warnings.
        if (name == null) {
            LOG.warn("Enum name is null");
            return false;
        }

        for (E enumConstant : enumType.getEnumConstants()) {
            if (enumConstant.name().equalsIgnoreCase(name)) {
                LOG.debug("String matches enum constant: {}", enumConstant);
                return true;
            }
        }

        String validNames = String.join(", ", Arrays.stream(enumType.getEnumConstants()).map(Enum::name).toArray(String[]::new));
        LOG.warn("No enum constant {}.{}. Valid constants are: {}", enumType.getCanonicalName(), name, validNames);
        return false;
    }
}
