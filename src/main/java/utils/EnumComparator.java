package utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link EnumComparator} class provides functionality to compare two enum classes.
 * It checks for discrepancies, such as mismatched fields or enum values,
 * and logs them if any are found.
 */
public class EnumComparator {

    /** The logger for this class. */
    protected static final Logger LOG = LoggerFactory.getLogger(EnumComparator.class);

    /**
     * Compares two enum classes, including the enum types of their static enum fields.
     *
     * @param enumClass1 The first enum class to compare.
     * @param enumClass2 The second enum class to compare.
     */
    public static void compareEnums(Class<?> enumClass1, Class<?> enumClass2) {
        // Check if both parameters are actually enum classes
        if (!enumClass1.isEnum() || !enumClass2.isEnum()) {
            // Non-enum input is only logged; no exception is thrown and nothing is compared.
            LOG.warn("Both classes must be enums.");
            return;
        }

        LOG.debug("Comparing {} and {}", enumClass1.getName(), enumClass2.getName());

        // Get the declared fields from both enum classes
        Field[] fields1 = enumClass1.getDeclaredFields();
        Field[] fields2 = enumClass2.getDeclaredFields();

        // Discrepancies are only logged, never returned or thrown, so callers cannot react to
        // them.
        List<String> discrepancies = new ArrayList<>(); // Stores any found discrepancies

        // Compare fields in the first enum class to those in the second
        for (Field field1 : fields1) {
            // Only static fields of enum type count; instance fields and other static fields are
            // skipped.
            if (isEnumField(field1)) {
                try {
                    // Retrieve the corresponding field from the second enum
                    Field field2 = enumClass2.getDeclaredField(field1.getName());
                    if (!isEnumField(field2)) {
                        discrepancies.add("Field " + field1.getName() + " is not an enum in " + enumClass2.getName());
                    } else {
                        // Compare the constants of the field types
                        Class<?> nestedEnumClass1 = field1.getType();
                        Class<?> nestedEnumClass2 = field2.getType();
                        compareNestedEnums(nestedEnumClass1, nestedEnumClass2, discrepancies);
                    }
                } catch (NoSuchFieldException e) {
                    discrepancies.add("Field " + field1.getName() + " not found in " + enumClass2.getName());
                }
            }
        }

        // Check for fields in the second enum class that are missing from the first
        for (Field field2 : fields2) {
            // Fields present in both classes were handled by the first loop, so only names missing
            // from the first class are added here.
            if (isEnumField(field2) && !hasField(enumClass1, field2.getName())) {
                discrepancies.add("Field " + field2.getName() + " not found in " + enumClass1.getName());
            }
        }

        // Log the results
        if (discrepancies.isEmpty()) {

            LOG.debug("No discrepancies found.");

        } else {

            LOG.warn("Discrepancies found:");

            for (String discrepancy : discrepancies) {
                LOG.warn(discrepancy);
            }

        }
    }

    /**
     * Checks if a field is static and of enum type.
     *
     * @param field The field to check.
     * @return True if the field is both static and of enum type, false otherwise.
     */
    private static boolean isEnumField(Field field) {
        return field.getType().isEnum() && Modifier.isStatic(field.getModifiers());
    }

    /**
     * Checks if a field exists in the given class.
     *
     * @param clazz The class to check for the field.
     * @param fieldName The name of the field to check.
     * @return True if the field exists, false otherwise.
     */
    private static boolean hasField(Class<?> clazz, String fieldName) {
        try {
            clazz.getDeclaredField(fieldName);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * Compares the constants of two nested enum classes and adds any discrepancies to the provided list.
     *
     * @param nestedEnumClass1 The first nested enum class to compare.
     * @param nestedEnumClass2 The second nested enum class to compare.
     * @param discrepancies The list to collect any found discrepancies.
     */
    private static void compareNestedEnums(Class<?> nestedEnumClass1, Class<?> nestedEnumClass2, List<String> discrepancies) {
        // Retrieve enum values from both classes
        Object[] enumConstants1 = nestedEnumClass1.getEnumConstants();
        Object[] enumConstants2 = nestedEnumClass2.getEnumConstants();

        // Check for enum constant mismatches
        List<String> enumNames1 = new ArrayList<>();

        for (Object enumConstant : enumConstants1) {
            // Uses toString, which an enum may override, so the comparison is on that text rather
            // than name().
            enumNames1.add(enumConstant.toString());
        }

        List<String> enumNames2 = new ArrayList<>();

        for (Object enumConstant : enumConstants2) {
            enumNames2.add(enumConstant.toString());
        }

        // List equality is order-sensitive: constants [A, B] against [B, A] count as a mismatch.
        if (!enumNames1.equals(enumNames2)) {

            discrepancies.add("Mismatch in enum values for " + nestedEnumClass1.getName() + " and " + nestedEnumClass2.getName());

        } else {

            LOG.debug("Enum values match for {} and {}", nestedEnumClass1.getName(), nestedEnumClass2.getName());

        }

    }
}
