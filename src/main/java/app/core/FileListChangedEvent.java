package app.core;

/**
 * Posted by the files screen after it replaced its list of encrypted files, so the pages and the
 * toolbar read the new list.
 */
public class FileListChangedEvent {
}
