/*
 * Builds paging labels and navigation checks for a list shown ten items per page after skipping
 * offset items. currentPage counts from 1. pageLabel formats the item range of the page before the
 * current one, and nextPageLabel formats the range of the page after it, both through localized
 * strings. hasPrevious and hasNext decide whether those moves exist.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;

public abstract class Pager extends Base {
  public Vector pageItems;

  public int currentPage = 1;
  public int offset = 0;

  public int totalItems;

  public Pager() {
    this.pageItems = new Vector();
  }

  public final String pageLabel() {
    StringBuffer pageBuffer;
    pageBuffer = new StringBuffer();
    String rangeStart = null;
    String rangeEnd = null;
    // Page 2 is special-cased to start the range at 1 rather than offset + 1; on page 3 with
    // offset 0 the other branch gives 11 to 20.
    if (this.currentPage == 2) {
      rangeStart = "1";
      StringBuffer endBuffer = new StringBuffer().append("");
        rangeEnd = endBuffer.append(this.offset + 10).toString();
    } else {
      StringBuffer startBuffer = new StringBuffer().append("");
      int start = this.offset + (this.currentPage - 2) * 10 + 1;
        rangeStart = startBuffer.append(start).toString();
      StringBuffer endBuffer = new StringBuffer().append("");
      int end = this.offset + (this.currentPage - 1) * 10;
        rangeEnd = endBuffer.append(end).toString();
    }

    pageBuffer.append(LocalizedStrings.menuStrings[2]);
    pageBuffer.append(" ( ");
    pageBuffer.append(TextUtils.format(LocalizedStrings.menuStrings[86], new Object[]{rangeStart, rangeEnd}));
    pageBuffer.append(" ) ");

    return pageBuffer.toString();
  }

  public final String nextPageLabel() {
    StringBuffer buffer = new StringBuffer();
    StringBuffer startBuffer = new StringBuffer().append("");
    // On page 1 with offset 0, this gives the range 11 to 20.
    String start = startBuffer.append(
        this.offset + this.currentPage * 10 + 1).toString();
    StringBuffer endBuffer = new StringBuffer().append("");
    String end = endBuffer.append(
        this.offset + (this.currentPage + 1) * 10).toString();
    buffer.append(LocalizedStrings.menuStrings[85]);
    buffer.append(" ( ");
    buffer.append(TextUtils.format(LocalizedStrings.menuStrings[86],
        new Object[]{start, end}));
    buffer.append(" ) ");
    return buffer.toString();
  }

  public final boolean hasPrevious() {
    // An empty pageItems disables both directions whatever currentPage is.
    if (this.pageItems.size() <= 0) {
      return false;
    } else {
      return this.currentPage > 1;
    }
  }

  public final boolean hasNext() {
    if (this.pageItems.size() <= 0) {
      return false;
    } else {
      int totalPages;
      // Rounds (totalItems - offset) / 10 up: 25 items with offset 0 leave remainder 5, giving (25
      // - 5) / 10 + 1 = 3 pages.
      if ((totalPages = (this.totalItems - this.offset) % 10) > 0) {
        totalPages =
            (this.totalItems - this.offset - totalPages) / 10 + 1;
      } else {
        totalPages = (this.totalItems - this.offset) / 10;
      }

      return this.currentPage < totalPages;
    }
  }
}
