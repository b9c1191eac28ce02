/*
 * Splits a plain-text file into chapters and reads one chapter's text back. `getTxtCatalog` scans
 * the file once and builds chapter beans holding 1-based start rows, chaining each chapter's end
 * row to the row before the next title. `getContentFromRowNum` re-reads the file to collect the
 * lines in one bean's range. Each call opens the file anew. On IOException the stack trace is
 * printed and whatever was gathered so far is returned.
 */
package com.cyrevel.utils;

import com.cyrevel.wisdom.bean.TxtCatalogBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ReadFileUtil {     
	private String filePath = "";
	public ReadFileUtil(String filePath)
	{
		this.filePath = filePath;
	}
	
	/**
	 * Fills and returns the same bean it is given. The start row is kept as is, each later row
	 * gets four leading spaces, and every line ends in "\r\n". For example, start 1 and end 11
	 * give rows 1 to 10. If the end row is never reached, reading runs to the end of the file.
	 */
	public TxtCatalogBean getContentFromRowNum(TxtCatalogBean catalogBean)
	{
		StringBuffer stringBuffer = new StringBuffer();
		File file = new File(filePath);     
        BufferedReader reader = null;     
        try 
        {     
            reader = new BufferedReader(new FileReader(file));     
            String tempString = null; 
            long rowCount=0;
            while ((tempString = reader.readLine()) != null) 
            {     
            	rowCount++;
            	// The end check comes before the appends, so the end row itself is never included.
            	if(rowCount == catalogBean.getEndRowNumber())
            		break;
            	if(rowCount == catalogBean.getStartRowNumber())
            		stringBuffer.append(tempString+"\r\n");
            	if(rowCount>catalogBean.getStartRowNumber()) 
            		stringBuffer.append("    "+tempString+"\r\n");
            }   
            catalogBean.setBufferStr(stringBuffer.toString());
            reader.close();     
        } catch (IOException e) 
        {     
            e.printStackTrace();     
        } finally 
        {     
            if (reader != null) 
            {     
                try 
                {     
                    reader.close();     
                } catch (IOException e1) 
                { }     
            }     
        }   
		return catalogBean;
	}
	//获取所有章节
	public ArrayList<TxtCatalogBean> getTxtCatalog()
	{
		ArrayList<TxtCatalogBean> catalogArray = new ArrayList<TxtCatalogBean>();
		File file = new File(filePath);     
        BufferedReader reader = null;     
        try 
        { 
            reader = new BufferedReader(new FileReader(file));     

            long rowCount = 0;
            // Set by an empty line, and cleared only when the next non-empty line becomes a
            // chapter title.
            boolean hasPre = false;
            /**
             * 说明:1.文章开头的第一行为第一章
             * 			2.文章段落的第一行作为章节名
             */
            while (true) 
            {
            	String tempString = reader.readLine();
            	if(tempString != null)
            	{
                	rowCount++;
                	// Row 1 always becomes chapter index 0, even when it is empty.
                	if(rowCount == 1)//文章开头默认为第一章节名 
                	{
                		TxtCatalogBean catalogBean = new TxtCatalogBean(tempString,rowCount);
                		catalogBean.setIndex(0);
                		catalogArray.add(catalogBean);
                		continue;
                	}
                	// Only truly empty lines count as separators; a line of spaces is treated as
                	// text. Several blank lines in a row act like one.
                	if(tempString.equals(""))
                	{
                		hasPre = true;
                		continue;
                	}
                	if(hasPre)//必须有前置空行，这一行才算章节名
                	{
                    	hasPre = false;
                		TxtCatalogBean catalogBean = new TxtCatalogBean(tempString,rowCount);
                		// Always true from row 2 onward, since row 1 is always added first.
                		if(catalogArray.size()>0)
                		{
                			TxtCatalogBean lastCatalog = catalogArray.get(catalogArray.size()-1);
                    		catalogBean.setIndex(lastCatalog.getIndex()+1);
                    		// The previous chapter ends one row before this title, usually on the
                    		// blank line. For example, a title at row 12 after a blank row 11 sets
                    		// the previous end to 11.
                    		lastCatalog.setEndRowNumber(rowCount-1);
                		}
                		catalogArray.add(catalogBean);
                	}
            	}
            	else
            	{
                    reader.close();     
                    break;
            	}
            }   
        } catch (IOException e) 
        {     
            e.printStackTrace();     
        } finally 
        {     
            if (reader != null) 
            {     
                try 
                {     
                    reader.close();     
                } catch (IOException e1) 
                { }     
            }     
        }       
        //给最后一章做个标记
        if (!catalogArray.isEmpty())
            catalogArray.get(catalogArray.size()-1).setLastCatalog(true);
		return catalogArray;
	}
}
