/*
 * Holds two endpoints of a range, each a page plus a section on it. It can put the endpoints in
 * reading order and test whether a position has reached the second one. All four fields must be
 * set before prepareSorting or isSecondSection is called.
 */
package com.cyrevel.wisdom.bean;

public class ReadingRepeatPrepareBean {

    private ReadingPageBean firstPage;
    private ReadingPageBean secondPage;
    private ReadingPageSectionBean firstSection;
    private ReadingPageSectionBean secondSection;

    public ReadingRepeatPrepareBean() {
    }

    public ReadingPageBean getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(ReadingPageBean firstPage) {
        this.firstPage = firstPage;
    }

    public ReadingPageBean getSecondPage() {
        return secondPage;
    }

    public void setSecondPage(ReadingPageBean secondPage) {
        this.secondPage = secondPage;
    }

    public ReadingPageSectionBean getFirstSection() {
        return firstSection;
    }

    public void setFirstSection(ReadingPageSectionBean firstSection) {
        this.firstSection = firstSection;
    }

    public ReadingPageSectionBean getSecondSection() {
        return secondSection;
    }

    public void setSecondSection(ReadingPageSectionBean secondSection) {
        this.secondSection = secondSection;
    }

    /**
     * Orders the endpoints so the first is not after the second. A later first page swaps pages
     * and sections together, so page 5 section 2 against page 3 section 1 becomes page 3 section 1
     * then page 5 section 2. On the same page only the sections swap, and only when the first
     * index is larger.
     */
    public void prepareSorting(){
        if (firstPage.getPageNumber() > secondPage.getPageNumber() ) {
            ReadingPageBean tempPage = firstPage;
            firstPage = secondPage;
            secondPage = tempPage;
            ReadingPageSectionBean tempSection = firstSection;
            firstSection = secondSection;
            secondSection = tempSection;
        } else if(firstPage.getPageNumber() == secondPage.getPageNumber()){
            if(firstSection.getIndex() > secondSection.getIndex() && firstSection.getIndex() > secondSection.getIndex()){
                ReadingPageSectionBean tempSection = firstSection;
                firstSection = secondSection;
                secondSection = tempSection;
            }
        }
    }

    /**
     * Returns false if the page comes before the second page, or if the section index is below the
     * second section's index whatever the page. With the second endpoint at page 4 index 2, page 4
     * index 3 gives true and page 4 index 1 gives false.
     */
    public boolean isSecondSection(ReadingPageBean pageBean, ReadingPageSectionBean section) {
        if (pageBean.getPageNumber() < secondPage.getPageNumber()) {
            return false;
        }
        if (section.getIndex() < secondSection.getIndex()) {
            return false;
        }
        return true;
    }
}
