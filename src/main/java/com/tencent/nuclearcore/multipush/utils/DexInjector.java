/*
 * Adds classes from an extra dex or jar file to the app's own class loader by rewriting that
 * loader's private fields through reflection. Once this is done, the file's classes load through
 * the normal loader. inject first uses a LexClassLoader-based path when that class exists.
 * Otherwise it tries install, which has the loader's pathList build dex elements from the file, or
 * fills the legacy per-file arrays on old systems. If install fails, it creates a DexClassLoader
 * and splices that loader's entries into the app loader. Each path loads className as a check, and
 * the array and reflection helpers at the top support all of them.
 */
package com.tencent.nuclearcore.multipush.utils;

import android.content.Context;
import android.os.Build;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipFile;

public class DexInjector
{
  public static final String TAG = DexInjector.class.getSimpleName();
  
  /**
   * Builds a new array one longer than the input, with the same component type and element placed
   * last; for example, [a, b] plus c gives [a, b, c], and the input array is not changed.
   */
  public static Object appendArray(Object array, Object element)
  {
    Class componentType = array.getClass().getComponentType();
    int length = Array.getLength(array);
    int newLength = length + 1;
    Object result = Array.newInstance(componentType, newLength);
    int i = 0;
    while (i < newLength)
    {
      if (i < length) {
        Array.set(result, i, Array.get(array, i));
      } else {
        Array.set(result, i, element);
      }
      i += 1;
    }
    return result;
  }
  
  /**
   * Concatenates first and then second into a new array typed by first's component type; for
   * example, [x] and [a, b] give [x, a, b]. Callers pass the injected entries as first so they
   * come before the loader's own.
   */
  public static Object combineArray(Object first, Object second)
  {
    Class componentType = first.getClass().getComponentType();
    int firstLength = Array.getLength(first);
    int totalLength = Array.getLength(second) + firstLength;
    Object result = Array.newInstance(componentType, totalLength);
    int i = 0;
    while (i < totalLength)
    {
      if (i < firstLength) {
        Array.set(result, i, Array.get(first, i));
      } else {
        Array.set(result, i, Array.get(second, i - firstLength));
      }
      i += 1;
    }
    return result;
  }
  
  /**
   * Replaces the field's array with a longer copy that holds extraElements before the original
   * entries; for example, original [a, b] with extras [x] gives [x, a, b].
   */
  public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
    throws IllegalAccessException, NoSuchFieldException
  {
    Field field = findField(instance, fieldName);
    Object[] original = (Object[])field.get(instance);
    Object[] combined = (Object[])Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
    System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
    System.arraycopy(original, 0, combined, extraElements.length, original.length);
    field.set(instance, combined);
  }
  
  public static Field findField(Object instance, String name)
    throws NoSuchFieldException
  {
    // Walks up from the runtime class because fields such as pathList are declared on a platform
    // superclass; NoSuchFieldException is thrown only after the chain runs past Object.
    Class clazz = instance.getClass();
    while (clazz != null)
    {
      try
      {
        Field field = clazz.getDeclaredField(name);
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        return field;
      }
      catch (NoSuchFieldException e)
      {
        clazz = clazz.getSuperclass();
      }
    }
    throw new NoSuchFieldException("Field " + name + " not found in " + String.valueOf(instance.getClass()));
  }
  
  public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
    throws NoSuchMethodException
  {
    // Uses the same upward search as findField, but parameterTypes must match the declared
    // signature exactly.
    Class clazz = instance.getClass();
    while (clazz != null)
    {
      try
      {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        if (!method.isAccessible()) {
          method.setAccessible(true);
        }
        return method;
      }
      catch (NoSuchMethodException e)
      {
        clazz = clazz.getSuperclass();
      }
    }
    throw new NoSuchMethodException("Method " + name + " with parameters " + String.valueOf(Arrays.asList(parameterTypes)) + " not found in " + String.valueOf(instance.getClass()));
  }
  
  public static Object getDexElements(Object pathList)
    throws IllegalAccessException, NoSuchFieldException
  {
    return getField(pathList, pathList.getClass(), "dexElements");
  }
  
  public static Object getField(Object instance, Class<?> clazz, String name)
    throws IllegalAccessException, NoSuchFieldException
  {
    // Unlike findField, this looks only at clazz itself, so callers must name the class that
    // declares the field.
    Field field = clazz.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(instance);
  }
  
  public static Object getPathList(Object classLoader)
    throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
  {
    // BaseDexClassLoader is named explicitly because it declares pathList; on a system without
    // that class, forName throws ClassNotFoundException.
    return getField(classLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
  }
  
  // Picks the injection strategy by the class loaders available on the running system.
  public static synchronized Boolean inject(Context context, String dexPath, String optimizedDir, String libraryPath, String className)
  {
    Boolean result;
    try
    {
      // When LexClassLoader exists, injectInAliyunOs alone decides the result; no other strategy
      // is tried after it fails.
      Class.forName("dalvik.system.LexClassLoader");
      result = injectInAliyunOs(dexPath, optimizedDir, libraryPath, className);
    }
    catch (ClassNotFoundException e)
    {
      // install is tried first; only when it returns false is a fallback chosen, based on whether
      // BaseDexClassLoader exists, which separates the pathList layout from the older per-file
      // field layout.
      if (!install(context, dexPath, optimizedDir, className))
      {
        boolean hasBaseDexClassLoader = true;
        try
        {
          Class.forName("dalvik.system.BaseDexClassLoader");
        }
        catch (ClassNotFoundException notFound)
        {
          hasBaseDexClassLoader = false;
        }
        if (!hasBaseDexClassLoader) {
          result = injectBelowApiLevel14(dexPath, optimizedDir, libraryPath, className);
        } else {
          result = injectAboveEqualApiLevel14(dexPath, optimizedDir, libraryPath, className);
        }
      }
      else
      {
        result = Boolean.valueOf(true);
      }
    }
    return result;
  }
  
  public static synchronized Boolean injectAboveEqualApiLevel14(String dexPath, String optimizedDir, String libraryPath, String className)
  {
    PathClassLoader pathClassLoader = (PathClassLoader)DexInjector.class.getClassLoader();
    // A separate loader over the file, with the app loader as parent, supplies the dex elements
    // that are copied below.
    DexClassLoader dexClassLoader = new DexClassLoader(dexPath, optimizedDir, libraryPath, pathClassLoader);
    try
    {
      // Loading className first confirms the file holds it; any Throwable here or during the
      // splice returns false.
      dexClassLoader.loadClass(className);
      // The new loader's elements come first, so the injected file is searched before the app's
      // own dex entries; only the app loader's pathList is then rewritten.
      Object dexElements = combineArray(getDexElements(getPathList(dexClassLoader)), getDexElements(getPathList(pathClassLoader)));
      Object pathList = getPathList(pathClassLoader);
      setField(pathList, pathList.getClass(), "dexElements", dexElements);
      return Boolean.valueOf(true);
    }
    catch (Throwable e) {}
    return Boolean.valueOf(false);
  }
  
  public static synchronized Boolean injectBelowApiLevel14(String dexPath, String optimizedDir, String libraryPath, String className)
  {
    PathClassLoader pathClassLoader = (PathClassLoader)DexInjector.class.getClassLoader();
    DexClassLoader dexClassLoader = new DexClassLoader(dexPath, optimizedDir, libraryPath, pathClassLoader);
    try
    {
      dexClassLoader.loadClass(className);
      // The four legacy arrays are updated one by one: the raw dex path is appended at the end of
      // mPaths, while files, zips and dex objects get the new entries in front.
      setField(pathClassLoader, PathClassLoader.class, "mPaths", appendArray(getField(pathClassLoader, PathClassLoader.class, "mPaths"), getField(dexClassLoader, DexClassLoader.class, "mRawDexPath")));
      setField(pathClassLoader, PathClassLoader.class, "mFiles", combineArray(getField(dexClassLoader, DexClassLoader.class, "mFiles"), getField(pathClassLoader, PathClassLoader.class, "mFiles")));
      setField(pathClassLoader, PathClassLoader.class, "mZips", combineArray(getField(dexClassLoader, DexClassLoader.class, "mZips"), getField(pathClassLoader, PathClassLoader.class, "mZips")));
      setField(pathClassLoader, PathClassLoader.class, "mDexs", combineArray(getField(dexClassLoader, DexClassLoader.class, "mDexs"), getField(pathClassLoader, PathClassLoader.class, "mDexs")));
      return Boolean.valueOf(true);
    }
    catch (Throwable e) {}
    return Boolean.valueOf(false);
  }
  
  public static synchronized Boolean injectInAliyunOs(String dexPath, String optimizedDir, String libraryPath, String className)
  {
    PathClassLoader pathClassLoader = (PathClassLoader)DexInjector.class.getClassLoader();
    new DexClassLoader(dexPath, optimizedDir, libraryPath, pathClassLoader);
    // Replaces each dot followed by an alphanumeric run in the file name with .lex; for example,
    // plugin.jar becomes plugin.lex, which is then looked for inside optimizedDir.
    String lexFileName = new File(dexPath).getName().replaceAll("\\.[a-zA-Z0-9]+", ".lex");
    try
    {
      Class lexClass = Class.forName("dalvik.system.LexClassLoader");
      // The lex loader class is reached only by reflection, so its four-argument constructor
      // (path, optimized directory, library path, parent) and loadClass are looked up by name.
      Constructor lexConstructor = lexClass.getConstructor(new Class[] { String.class, String.class, String.class, ClassLoader.class });
      String lexPath = optimizedDir + File.separator + lexFileName;
      Object lexLoader = lexConstructor.newInstance(new Object[] { lexPath, optimizedDir, libraryPath, pathClassLoader });
      lexClass.getMethod("loadClass", new Class[] { String.class }).invoke(lexLoader, new Object[] { className });
      setField(pathClassLoader, PathClassLoader.class, "mPaths", appendArray(getField(pathClassLoader, PathClassLoader.class, "mPaths"), getField(lexLoader, lexClass, "mRawDexPath")));
      setField(pathClassLoader, PathClassLoader.class, "mFiles", combineArray(getField(lexLoader, lexClass, "mFiles"), getField(pathClassLoader, PathClassLoader.class, "mFiles")));
      setField(pathClassLoader, PathClassLoader.class, "mZips", combineArray(getField(lexLoader, lexClass, "mZips"), getField(pathClassLoader, PathClassLoader.class, "mZips")));
      // The lex loader's mDexs array goes into the app loader's mLexs field, ahead of the existing
      // entries.
      setField(pathClassLoader, PathClassLoader.class, "mLexs", combineArray(getField(lexLoader, lexClass, "mDexs"), getField(pathClassLoader, PathClassLoader.class, "mLexs")));
      return Boolean.valueOf(true);
    }
    catch (Throwable e) {}
    return Boolean.valueOf(false);
  }
  
  public static boolean install(Context context, String dexPath, String optimizedDir, String className)
  {
    boolean installed = false;
    ClassLoader classLoader;
    try
    {
      // A missing loader, or a RuntimeException while getting it, returns false and so sends
      // inject to its fallback.
      classLoader = context.getClassLoader();
      if (classLoader == null) {
        return installed;
      }
    }
    catch (RuntimeException e)
    {
      return installed;
    }
    try
    {
      File dexFile = new File(dexPath);
      File optimizedDirectory = new File(optimizedDir);
      ArrayList<File> files = new ArrayList<File>(1);
      files.add(dexFile);
      // The API level picks the form: 19 and up uses makeDexElements with a suppressed-exceptions
      // list, 14 to 18 uses the two-argument form, and below 14 uses the legacy fields.
      if (Build.VERSION.SDK_INT >= 19) {
        installv19(classLoader, files, optimizedDirectory);
      } else if (Build.VERSION.SDK_INT >= 14) {
        installv14(classLoader, files, optimizedDirectory);
      } else {
        installv4(classLoader, files);
      }
      // Loading className confirms the injection; any Exception on the way makes the method return
      // false.
      classLoader.loadClass(className);
      installed = true;
    }
    catch (Exception e) {}
    return installed;
  }
  
  public static void installv14(ClassLoader classLoader, List<File> files, File optimizedDirectory)
    throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException
  {
    // findField is needed because the context loader's runtime class is a subclass of the class
    // that declares pathList.
    Object pathList = findField(classLoader, "pathList").get(classLoader);
    // files is copied into an ArrayList because the makeDexElements signature being looked up
    // takes an ArrayList.
    expandFieldArray(pathList, "dexElements", makeDexElements(pathList, new ArrayList<File>(files), optimizedDirectory));
  }
  
  public static void installv19(ClassLoader classLoader, List<File> files, File optimizedDirectory)
    throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException
  {
    Object pathList = findField(classLoader, "pathList").get(classLoader);
    ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
    expandFieldArray(pathList, "dexElements", makeDexElements(pathList, new ArrayList<File>(files), optimizedDirectory, suppressedExceptions));
    // IOExceptions gathered in the list by makeDexElements are merged into the loader's
    // dexElementsSuppressedExceptions field.
    if (suppressedExceptions.size() > 0)
    {
      for (IOException e : suppressedExceptions) {}
      Field suppressedField = findField(classLoader, "dexElementsSuppressedExceptions");
      IOException[] current = (IOException[])suppressedField.get(classLoader);
      IOException[] combined;
      // With no existing array, the new exceptions become the array; otherwise the new ones go
      // first, so one new and two existing give length 3 with the new one at index 0.
      if (current == null)
      {
        combined = (IOException[])suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
      }
      else
      {
        combined = new IOException[suppressedExceptions.size() + current.length];
        suppressedExceptions.toArray(combined);
        System.arraycopy(current, 0, combined, suppressedExceptions.size(), current.length);
      }
      suppressedField.set(classLoader, combined);
    }
  }
  
  public static void installv4(ClassLoader classLoader, List<File> files)
    throws IOException, IllegalAccessException, NoSuchFieldException
  {
    int size = files.size();
    Field pathField = findField(classLoader, "path");
    String[] paths = new String[size];
    File[] dexFiles = new File[size];
    ZipFile[] zipFiles = new ZipFile[size];
    DexFile[] loadedDexFiles = new DexFile[size];
    ListIterator<File> iterator = files.listIterator();
    StringBuilder pathBuilder = new StringBuilder();
    while (iterator.hasNext())
    {
      File file = iterator.next();
      String absolutePath = file.getAbsolutePath();
      pathBuilder.append(':').append(absolutePath);
      // previousIndex right after next() is the index of the element just returned, for example 0
      // for the first file, so all four arrays line up by file.
      int index = iterator.previousIndex();
      paths[index] = absolutePath;
      dexFiles[index] = file;
      zipFiles[index] = new ZipFile(file);
      // Each file is opened as a zip, and its optimized dex is written beside it with a .dex
      // suffix; for example, /x/a.jar produces /x/a.jar.dex.
      loadedDexFiles[index] = DexFile.loadDex(absolutePath, absolutePath + ".dex", 0);
    }
    // Each new absolute path, prefixed by ':', is placed before the loader's existing path string.
    pathField.set(classLoader, pathBuilder.append((String)pathField.get(classLoader)).toString());
    // Each of the four parallel arrays gets the new entries in front, in the same file order.
    expandFieldArray(classLoader, "mPaths", paths);
    expandFieldArray(classLoader, "mFiles", dexFiles);
    expandFieldArray(classLoader, "mZips", zipFiles);
    expandFieldArray(classLoader, "mDexs", loadedDexFiles);
  }
  
  public static Object[] makeDexElements(Object pathList, ArrayList<File> files, File optimizedDirectory)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    // Invokes the pathList's makeDexElements(ArrayList, File) by reflection; if no method with
    // that signature exists, NoSuchMethodException is thrown, and install turns it into false.
    return (Object[])findMethod(pathList, "makeDexElements", new Class[] { ArrayList.class, File.class }).invoke(pathList, new Object[] { files, optimizedDirectory });
  }
  
  public static Object[] makeDexElements(Object pathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    // The suppressedExceptions list passed here is the same one installv19 reads afterwards.
    return (Object[])findMethod(pathList, "makeDexElements", new Class[] { ArrayList.class, File.class, ArrayList.class }).invoke(pathList, new Object[] { files, optimizedDirectory, suppressedExceptions });
  }
  
  public static void setField(Object instance, Class<?> clazz, String name, Object value)
    throws IllegalAccessException, NoSuchFieldException
  {
    // Like getField, this searches only clazz's own declared fields.
    Field field = clazz.getDeclaredField(name);
    field.setAccessible(true);
    field.set(instance, value);
  }
}
