/*
 * Enum singleton holding one public byte array, null until assigned.
 */
package app.stickers;

public enum  ByteHolder {
    INSTANCE;
    public byte[] bytes;
}
