/*
 * Saves and loads Persistable objects by name in a single RMS record store, opened lazily through
 * the singleton. toBytes writes each record as a UTF name, a UTF class name, then the object's own
 * write output. get reads them back in that order and creates the object by class name, so each
 * stored class needs an accessible no-argument constructor. Lookup by name scans every record,
 * decoding only the leading name. Store errors are rethrown as IOException carrying the message
 * text.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Named Persistable objects in one record store. A record holds the name, the class name of the
 * object and then the object's own data.
 */
public final class LocalStore {
    private static LocalStore instance;
    private final RecordStore store;

    private LocalStore(RecordStore store) {
        this.store = store;
    }

    /**
     * Null when the record store cannot be opened.
     */
    public static LocalStore getInstance() {
        if (instance == null) {
            try {
                // Opening with create set to true makes the store on first use; on failure
                // instance stays null and the next call tries again.
                instance = new LocalStore(RecordStore.openRecordStore("mitabex", true));
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * The record id of the name, or -1.
     */
    public int find(String name) throws IOException {
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                // Only the first UTF string is read, so the rest of the record is not parsed; if
                // two records share a name, the first one the enumeration returns wins.
                if (new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF().equals(name)) {
                    return id;
                }
            }
            return -1;
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    public Object get(String name) throws Exception {
        // An unknown name makes find return -1, which getRecord rejects with an exception rather
        // than a null result.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(find(name))));
        in.readUTF();
        Persistable object = (Persistable) Class.forName(in.readUTF()).newInstance();
        object.read(in);
        return object;
    }

    public void remove(String name) throws IOException {
        try {
            store.deleteRecord(find(name));
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    public void addRecord(Persistable object, String name) throws IOException {
        byte[] data = toBytes(object, name);
        try {
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * Replaces the record of name with the object, saved under newName.
     */
    public void updateRecord(Persistable object, String name, String newName) throws IOException {
        byte[] data = toBytes(object, newName);
        try {
            // The old name is looked up while the bytes carry newName, so a rename keeps the same
            // record id.
            store.setRecord(find(name), data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    private static byte[] toBytes(Persistable object, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeUTF(object.getClass().getName());
        object.write(out);
        out.flush();
        return bytes.toByteArray();
    }
}
