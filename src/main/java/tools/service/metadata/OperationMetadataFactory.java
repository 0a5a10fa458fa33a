/*
 * Builds DefaultOperationMetadata instances, so null keys or descriptions fail with
 * NullPointerException.
 */
package tools.service.metadata;

public class OperationMetadataFactory {


    /**
     * Takes the description first and the key second, the reverse of the three-argument overload;
     * the record flag is always true.
     */
    public static IOperationMetadata createMetadata(String description,String serializationKey) {
        return new DefaultOperationMetadata(serializationKey,description,true);
    }

    public static IOperationMetadata createMetadata(String serializationKey,String description,boolean record) {
        return new DefaultOperationMetadata(serializationKey,description,record);
    }

}
