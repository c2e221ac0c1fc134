/*
 * Replaces character ranges in a workspace file with a single replacement string.
 * getReplacedContents decodes the file with its charset and walks the sorted occurrences in order.
 * For each occurrence it copies the text before it, then writes the replacement in place of the
 * range. processFile then writes that text back into the file. Occurrences must be ordered by
 * start and must not overlap, because each gap is measured from the end of the previous range.
 */
package com.dranero.selena.model.util.text;

import com.dranero.selena.model.util.Assert;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.SortedSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

public class FileContentsReplacer {

  private static final int BUFFER_SIZE = 1024;

  /**
   * Writes with force and keep-history both set to true and a no-op progress monitor.
   */
  public static void processFile(IFile file, SortedSet occurrences, String replacement) throws CoreException {
    String replacedContent = getReplacedContents(file, occurrences, replacement);
    InputStream input = null;
    try {
      // Encodes with the same file charset that getReplacedContents used for decoding.
      input = new ByteArrayInputStream(replacedContent.getBytes(file.getCharset()));
      file.setContents(input, true, true, NULL_MONITOR);
    } catch (final UnsupportedEncodingException e) {
      e.printStackTrace();
      throw newCoreException(e);
    } finally {
      IOCloser.perform(null, input);
    }
  }

  public static String getReplacedContents(IFile file, SortedSet occurrences, String replacement) throws CoreException{
    InputStream input = file.getContents();
    InputStreamReader reader = null;
    StringBuffer replacedContent = new StringBuffer();
    try {
      reader = new InputStreamReader(new BufferedInputStream(input), file.getCharset());
      // The character position in the decoded text just past the last replaced range.
      int currentOffset = 0;

      Iterator iter = occurrences.iterator();
      while (iter.hasNext()) {
        IOccurenceInfo occurenceInfo = (IOccurenceInfo)iter.next();
        int offset = occurenceInfo.getStart();
        // For text abcdef with an occurrence at start 2, length 2, and replacement XY, this copies
        // ab, skips cd, appends XY and sets currentOffset to 4; the tail ef is appended later,
        // giving abXYef.
        replacedContent.append(copyUntilNextOccurence(reader, offset - currentOffset));
        reader.skip(occurenceInfo.getLength());
        replacedContent.append(replacement);
        currentOffset = offset + occurenceInfo.getLength();
      }
      replacedContent.append(copyAllRemaining(reader));

      return replacedContent.toString();
    } catch (IOException e) {
      throw newCoreException(e);
    }
    finally {
      IOCloser.perform(reader, input);
    }
  }

  protected static String copyUntilNextOccurence(InputStreamReader input, int length) throws IOException {
    // A negative gap, caused by overlapping or unsorted occurrences, fails here.
    Assert.isLegal(length >= 0);
    if (length == 0) {
      return "";
    }
    StringBuffer rv = new StringBuffer(BUFFER_SIZE);
    int n;
    char[] buffer = new char[BUFFER_SIZE];
    while (length > 0) {
      n = input.read(buffer, 0, Math.min(BUFFER_SIZE, length));
      // If input ends before the requested length, only what was read is returned.
      if (n < 0) {
        break;
      }
      rv.append(buffer, 0, n);
      length -= n;
    }
    return rv.toString();
  }

  protected static String copyAllRemaining(InputStreamReader input) throws IOException {
    StringBuffer rv = new StringBuffer(BUFFER_SIZE);
    int n;
    char[] buffer = new char[BUFFER_SIZE];
    // Reads until read returns -1 at the end of the stream.
    while ((n = input.read(buffer, 0, BUFFER_SIZE)) > 0) {
      rv.append(buffer, 0, n);
    }
    return rv.toString();
  }

  protected static CoreException newCoreException(final Exception enclosedException) {
    // Wraps the cause in an error Status with code 0 and the cause's message.
    return new CoreException(new Status(Status.ERROR, "com.dranero.selena.model", 0, enclosedException.getMessage(), enclosedException));
  }
  
  private static final IProgressMonitor NULL_MONITOR = new NullProgressMonitor();
}
