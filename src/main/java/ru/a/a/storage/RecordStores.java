/*
 * Keeps one small settings record per named RMS record store: user credentials, operator, time
 * zone, country, quality and TV language. Each save writes the fields in a fixed order with
 * DataOutputStream into a byte array and stores it as record 1, overwriting it or creating it.
 * Each load copies record 1 into a 1000-byte buffer and decodes the fields in that same order.
 * Every exception is swallowed: saves fail silently, and loads return null on a read failure. Each
 * delete removes a whole store, so the next save starts an empty store whose first added record
 * gets ID 1.
 */
package ru.a.a.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import ru.talrolor.core.model.TimeZone;
import ru.talrolor.core.model.Quality;
import ru.talrolor.core.model.Operator;
import ru.talrolor.core.model.Country;
import ru.talrolor.core.Credentials;

public final class RecordStores {

    /**
     * Stores login then password as two writeUTF strings, the order loadUserInfo reads them in. A
     * null field makes writeUTF throw; the outer catch ignores it, nothing is written, and the
     * store is still closed below.
     */
    public static void saveUserInfo(Credentials cred) {
        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            // Passing true creates the store if it is absent; if opening fails, recordStore stays
            // null and the method skips straight to its end.
            recordStore = RecordStore.openRecordStore("user-info", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                // Each writeUTF writes a 2-byte length and then the modified-UTF bytes. For
                // example, login "ab" and password "xyz" give 2+2+2+3 = 9 bytes. A string whose
                // encoding exceeds 65535 bytes throws and is ignored.
                os.writeUTF(cred.login);
                os.writeUTF(cred.password);
                os.flush();
                byte[] recData = bos.toByteArray();

                // setRecord works once record 1 exists. On a new or deleted store it throws
                // InvalidRecordIDException, and addRecord then creates the record. As the store's
                // first record it gets ID 1, which every later save and load addresses.
                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        // Closing sits outside the serialization try, so an opened store is closed even when
        // encoding or writing failed.
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the store cannot be opened, when record 1 does not exist yet, when the
     * record does not fit the buffer, or when decoding or closing fails.
     */
    public static Credentials loadUserInfo() {
        Credentials cred = null;
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        // getRecord copies the record into this buffer from offset 0 and throws if it holds more
        // than 1000 bytes, which makes the result null. Bytes past the record stay zero, and
        // readUTF consumes only as many bytes as each length prefix says.
        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("user-info", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                cred = new Credentials();

                // ByteArrayInputStream keeps a reference to recData rather than a copy, so these
                // streams, built before getRecord runs, still read the bytes it fills in.
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                // On a store just created by the open above there is no record 1, so this throws
                // and the catch sets cred to null.
                recordStore.getRecord(1, recData, 0);

                cred.login = is.readUTF();
                cred.password = is.readUTF();

            } catch (Exception e) {
                cred = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    // A failure while closing the streams also discards credentials that were
                    // already read.
                    cred = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return cred;
    }

    /**
     * Deletes the entire store. If none exists, the RecordStoreNotFoundException is ignored; the
     * next loadUserInfo then recreates an empty store and returns null.
     */
    public static void deleteUserInfo() {
        try {
            RecordStore.deleteRecordStore("user-info");
        } catch (Exception e) {
        }
    }

    /**
     * Writes url then name, the order loadProviderId reads them back in.
     */
    public static void saveProviderId(Operator source) {
        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            recordStore = RecordStore.openRecordStore("provider-id", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                os.writeUTF(source.url);
                os.writeUTF(source.name);
                os.flush();
                byte[] recData = bos.toByteArray();

                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * The Operator is created before the store is opened. If opening fails, the caller gets this
     * object with its fields as Operator's constructor leaves them, not null; a failed read still
     * yields null.
     */
    public static Operator loadProviderId() {
        Operator source = new Operator();
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("provider-id", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                recordStore.getRecord(1, recData, 0);

                source.url = is.readUTF();
            source.name = is.readUTF();

            } catch (Exception e) {
                // Any read failure, including no record 1 on a fresh store, replaces the object
                // with null.
                source = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    source = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Removes the operator store; a later loadProviderId finds no record 1 and returns null.
     */
    public static void deleteProviderId() {
        try {
            RecordStore.deleteRecordStore("provider-id");
        } catch (Exception e) {
        }
    }

    /**
     * Field order is imageUrl, enabled, title, link; loadTimeZone must read them in exactly this
     * sequence.
     */
    public static void saveTimeZone(TimeZone banner) {
        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            recordStore = RecordStore.openRecordStore("time-zone", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                os.writeUTF(banner.imageUrl);
                // writeBoolean stores one byte, 1 for true and 0 for false. Reading the fields out
                // of order would take this byte as half of a string length.
                os.writeBoolean(banner.enabled);
                os.writeUTF(banner.title);
                os.writeUTF(banner.link);
                os.flush();
                byte[] recData = bos.toByteArray();

                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Works like loadProviderId: a TimeZone with unset fields if the store cannot be opened, and
     * null if reading record 1 fails.
     */
    public static TimeZone loadTimeZone() {
        TimeZone banner = new TimeZone();
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("time-zone", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                recordStore.getRecord(1, recData, 0);

                banner.imageUrl = is.readUTF();
                // The record holds a string, then the single boolean byte, then two more strings,
                // matching saveTimeZone's write order.
                banner.enabled = is.readBoolean();
                banner.title = is.readUTF();
                banner.link = is.readUTF();

            } catch (Exception e) {
                banner = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    banner = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return banner;
    }

    public static void deleteTimeZone() {
        try {
            RecordStore.deleteRecordStore("time-zone");
        } catch (Exception e) {
        }
    }

    /**
     * Writes name then host, the order loadCountry reads them back in.
     */
    public static void saveCountry(Country server) {
        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            recordStore = RecordStore.openRecordStore("country", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                os.writeUTF(server.name);
                os.writeUTF(server.host);
                os.flush();
                byte[] recData = bos.toByteArray();

                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Like loadProviderId: a Country with unset fields when the store cannot be opened, and null
     * when record 1 is missing or cannot be decoded.
     */
    public static Country loadCountry() {
        Country server = new Country();
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("country", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                recordStore.getRecord(1, recData, 0);

                server.name = is.readUTF();
            server.host = is.readUTF();

            } catch (Exception e) {
                server = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    server = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return server;
    }

    /**
     * Removes the country store; a missing store is ignored.
     */
    public static void deleteCountry() {
        try {
            RecordStore.deleteRecordStore("country");
        } catch (Exception e) {
        }
    }

    /**
     * Writes name, description and version in that order. A null among them throws inside
     * writeUTF, and nothing is stored.
     */
    public static void saveQuality(Quality info) {
        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            recordStore = RecordStore.openRecordStore("quality", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                os.writeUTF(info.name);
                os.writeUTF(info.description);
                os.writeUTF(info.version);
                os.flush();
                byte[] recData = bos.toByteArray();

                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Unlike loadCountry, the Quality is created inside the try, so the result is null both when
     * the store cannot be opened and when reading fails.
     */
    public static Quality loadQuality() {
        Quality info = null;
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("quality", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                info = new Quality();
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                recordStore.getRecord(1, recData, 0);

                info.name = is.readUTF();
                info.description = is.readUTF();
                // Three strings are read to match the three that saveQuality writes; a record
                // holding fewer ends the stream early and gives null.
                info.version = is.readUTF();

            } catch (Exception e) {
                info = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    info = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * A null language returns before any store is opened, so a previously saved language is kept
     * rather than overwritten.
     */
    public static void saveTvLang(String lang) {
        if (lang == null)
            return;

        RecordStore recordStore = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream os = null;
        try {
            recordStore = RecordStore.openRecordStore("tv-lang", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bos = new ByteArrayOutputStream();
                os = new DataOutputStream(bos);

                // The record holds exactly one writeUTF string, for example "en" encoded as 2+2 =
                // 4 bytes.
                os.writeUTF(lang);
                os.flush();
                byte[] recData = bos.toByteArray();

                try {
                    recordStore.setRecord(1, recData, 0, recData.length);
                } catch (Exception e) {
                    recordStore.addRecord(recData, 0, recData.length);
                }

                bos.reset();

            } catch (Exception e) {
            } finally {
                try {
                    if (bos != null) bos.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Returns null when no language has been saved, after deleteTvLang, or when reading fails, so
     * callers must handle null.
     */
    public static String loadTvLang() {
        String lang = null;
        ByteArrayInputStream bis = null;
        DataInputStream is = null;

        RecordStore recordStore = null;

        byte[] recData = new byte[1000];

        try {
            recordStore = RecordStore.openRecordStore("tv-lang", true);
        } catch (Exception e) {
        }

        if (recordStore != null) {
            try {
                bis = new ByteArrayInputStream(recData);
                is = new DataInputStream(bis);

                recordStore.getRecord(1, recData, 0);

                // Only the first string is decoded; the zero bytes after it in the buffer are
                // never read.
                lang = is.readUTF();

            } catch (Exception e) {
                lang = null;
            } finally {
                try {
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    lang = null;
                }

            }
        }
        try {
            if (recordStore != null) recordStore.closeRecordStore();
        } catch (Exception e) {
        }
        return lang;
    }

    /**
     * Deletes the language store; loadTvLang afterwards returns null until saveTvLang writes a new
     * record.
     */
    public static void deleteTvLang() {
        try {
            RecordStore.deleteRecordStore("tv-lang");
        } catch (Exception e) {
        }
    }

}
