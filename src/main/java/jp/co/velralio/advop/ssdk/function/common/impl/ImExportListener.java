package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Receives the device's import/export requests through {@link ImExportManager}. A method that
 * returns a response may return null to take no part.
 */
public interface ImExportListener {

    /** Whose settings an export covers. */
    enum ImExportTarget {
        /** the user's settings */
        USER,
        /** the device's own settings */
        DEVICE
    }

    /** Which kind of data a request covers. */
    enum ImExportItem {
        /** settings and programs */
        SETTING,
        /** resources (images, fonts ...) */
        RESOURCE
    }

    /** The modules that take part in import/export; item IDs of a module start at value + 1. */
    enum ModuleID {
        QUICK_COPY(41000);

        public final int value;

        ModuleID(int value) {
            this.value = value;
        }

        /**
         * @return the module with the value, or null
         */
        public static ModuleID fromValue(int value) {
            for (ModuleID id : values()) {
                if (id.value == value) {
                    return id;
                }
            }
            return null;
        }
    }

    /** Answer to a definition request. */
    class DefinitionResponse {
        public ModuleID mId;
        public boolean ready;
        public int numItems;
    }

    /** Answer to the question whether the module can export. */
    class ExportableResponse {
        public ModuleID mId;
        public boolean ready;
        public int numItems;
    }

    /** Answer to an export request; the items follow through ImExportManager.sendExportItem. */
    class ExportResponse {
        public ModuleID mId;
        public boolean ready;
        public int numItems;
    }

    /** Answer to the question whether the module can import. */
    class ImportableResponse {
        public ModuleID mId;
        public boolean ready;
        public int numItems;
    }

    DefinitionResponse onReceiveDefinitionRequest();

    ExportableResponse onReceiveExportableRequest(ImExportTarget target, boolean isNeedSecret,
            boolean isNeedUnique, ImExportItem item);

    ExportResponse onReceiveExportRequest(ImExportTarget target, boolean isNeedSecret,
            boolean isNeedUnique, ImExportItem item);

    void onReceiveExportFinished();

    ImportableResponse onReceiveImportableRequest(boolean isNeedSecret, boolean isNeedUnique,
            ImExportItem item);

    /**
     * @param filePath path of the CSV file to import; the module answers with
     *            ImExportManager.sendImportRequestRes and sendImportResponse
     */
    void onReceiveImportRequest(String filePath, boolean isNeedSecret, boolean isNeedUnique,
            ImExportItem item);

    void onReceiveImportFinished();
}
